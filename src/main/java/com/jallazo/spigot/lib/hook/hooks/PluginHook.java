package com.jallazo.spigot.lib.hook.hooks;

import com.jallazo.spigot.lib.CSRegistry;
import com.jallazo.spigot.lib.events.CSHookLoadedEvent;
import com.jallazo.spigot.lib.events.CSHookLoadingEvent;
import com.jallazo.spigot.lib.exception.HookException;
import com.jallazo.spigot.lib.hook.Hook;
import com.jallazo.spigot.lib.hook.HookRequiredMethod;

import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/**
 * Base of every hook into another plugin: the hook is enabled once its required classes and
 * methods exist and, for a plugin hook, the plugin with the hook id is enabled on the server.
 */
public abstract class PluginHook implements Hook<Plugin> {

    private final String id;
    private final String version;
    private final String[] classes;
    private boolean enabled;
    private Plugin plugin;

    public PluginHook(String id, String version, String... classes) {
        this.id = id;
        this.version = version;
        this.classes = classes;
    }

    @Override
    public String getId() {
        return this.id;
    }

    @Override
    public String getVariation() {
        return this.id;
    }

    @Override
    public String getVersion() {
        return this.version;
    }

    @Override
    public Plugin getHook() {
        return this.plugin;
    }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    protected void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * The methods that must exist for this hook to be usable
     *
     * @return The required methods, none by default
     */
    public List<HookRequiredMethod> getRequiredMethods() {
        return Collections.emptyList();
    }

    /**
     * Whether the hook is a plugin that must be enabled on the server, rather than a library
     * judged by its classes alone
     *
     * @return {@code true} by default
     */
    protected boolean isPlugin() {
        return true;
    }

    @Override
    public void connect() throws HookException {
        this.enabled = false;
        this.plugin = null;

        CSHookLoadingEvent loading = new CSHookLoadingEvent(this);
        CSRegistry.registry().dispatchEvent(loading);
        if (loading.isCancelled()) {
            throw new HookException("Unable to hook into %s, loading was cancelled: %s", this.getVariation(), loading.getCancelReason());
        }

        for (String clazz : this.classes) {
            try {
                Class.forName(clazz);
            } catch (ClassNotFoundException | LinkageError e) {
                throw new HookException("Unable to hook into %s, the required class %s was not found", this.getVariation(), clazz);
            }
        }

        for (HookRequiredMethod method : this.getRequiredMethods()) {
            boolean exists;
            try {
                exists = method.doesMethodExist();
            } catch (LinkageError e) {
                exists = false;
            }
            if (!exists) {
                throw new HookException("Unable to hook into %s, the required method %s was not found", this.getVariation(), method);
            }
        }

        if (this.isPlugin()) {
            Plugin plugin = Bukkit.getPluginManager().getPlugin(this.id);
            if (plugin == null || !plugin.isEnabled()) {
                throw new HookException("Unable to hook into %s, the plugin %s is not enabled", this.getVariation(), this.id);
            }
            this.plugin = plugin;
        }

        this.enabled = true;
        CSRegistry.registry().dispatchEvent(new CSHookLoadedEvent(this));
    }
}
