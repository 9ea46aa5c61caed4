/*
 * Holds the plugin given at construction, so CSListener's register and unregister defaults have a
 * plugin to act on.
 */
package com.jallazo.spigot.lib.listener;

import com.jallazo.spigot.lib.plugin.CSPlugin;
import com.jallazo.spigot.lib.plugin.PluginBased;

public abstract class PluginListener<T extends CSPlugin> implements PluginBased<T>, CSListener<T> {

    private T plugin;

    public PluginListener(T plugin) {
        this.plugin = plugin;
    }

    @Override
    public T getPlugin() {
        return plugin;
    }
}
