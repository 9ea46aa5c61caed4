// Stand-in for the Bukkit API type org.bukkit.plugin.SimplePluginManager (a plain replacement written from its callers, see README).
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.bukkit.Server;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/** Loads, enables and disables plug-ins and passes events to their listeners. */
public final class SimplePluginManager implements PluginManager {
    private final Server server;
    private final Map<String, Plugin> plugins = new LinkedHashMap<>();

    public SimplePluginManager(Server server) {
        this.server = server;
    }

    /** Constructs a plug-in's main class from the given class loader, its description known to the constructor. */
    public synchronized Plugin loadPlugin(PluginDescriptionFile description, ClassLoader loader) throws Exception {
        // Unlike Bukkit, this stub takes an already read description and a class loader instead of
        // a jar file, and a duplicate name throws IllegalStateException.
        if (plugins.containsKey(description.getName())) {
            throw new IllegalStateException("A plug-in named " + description.getName() + " is already loaded");
        }
        server.getLogger().info("[" + description.getName() + "] Loading " + description.getFullName());
        JavaPlugin.setNext(description, new File(server.getWorldContainer(), "plugins/" + description.getName()));
        Plugin plugin = (Plugin) Class.forName(description.getMain(), true, loader).getConstructor().newInstance();
        plugins.put(description.getName(), plugin);
        if (plugin instanceof JavaPlugin) {
            ((JavaPlugin) plugin).onLoad();
        }
        return plugin;
    }

    /** Loads every jar of the folder by its plugin.yml, dependencies and soft dependencies first. */
    public List<Plugin> loadPlugins(File directory) {
        Map<String, PluginDescriptionFile> descriptions = new LinkedHashMap<>();
        Map<String, File> jars = new LinkedHashMap<>();
        File[] files = directory.listFiles((dir, name) -> name.endsWith(".jar"));
        if (files == null) {
            return new ArrayList<>();
        }
        Arrays.sort(files);
        for (File jar : files) {
            try (ZipFile zip = new ZipFile(jar)) {
                ZipEntry entry = zip.getEntry("plugin.yml");
                if (entry == null) {
                    server.getLogger().severe("Could not load '" + jar + "': no plugin.yml");
                    continue;
                }
                try (InputStream in = zip.getInputStream(entry)) {
                    PluginDescriptionFile description = new PluginDescriptionFile(in);
                    // A later jar with the same name silently replaces an earlier one here, where
                    // Bukkit logs an ambiguous plug-in name and skips it.
                    descriptions.put(description.getName(), description);
                    jars.put(description.getName(), jar);
                }
            } catch (Exception e) {
                server.getLogger().log(Level.SEVERE, "Could not load '" + jar + "'", e);
            }
        }
        List<Plugin> loaded = new ArrayList<>();
        List<String> done = new ArrayList<>();
        while (!descriptions.isEmpty()) {
            String next = null;
            for (PluginDescriptionFile description : descriptions.values()) {
                List<String> needs = new ArrayList<>(description.getDepend());
                needs.addAll(description.getSoftDepend());
                needs.retainAll(descriptions.keySet());
                if (needs.isEmpty()) {
                    next = description.getName();
                    break;
                }
            }
            if (next == null) {
                // When no plug-in is free of waiting dependencies, the first remaining one is
                // tried and then fails the hard-dependency check below; Bukkit reports circular
                // dependencies instead.
                next = descriptions.keySet().iterator().next();
            }
            PluginDescriptionFile description = descriptions.remove(next);
            List<String> missing = new ArrayList<>(description.getDepend());
            missing.removeAll(done);
            missing.removeAll(plugins.keySet());
            if (!missing.isEmpty()) {
                server.getLogger().severe("Could not load " + description.getName() + ": unknown dependencies " + missing);
                continue;
            }
            try {
                URLClassLoader loader = new URLClassLoader(new URL[] {jars.get(next).toURI().toURL()},
                        getClass().getClassLoader());
                loaded.add(loadPlugin(description, loader));
                done.add(next);
            } catch (Throwable e) {
                server.getLogger().log(Level.SEVERE, "Could not load " + description.getName(), e);
            }
        }
        return loaded;
    }

    public void enablePlugin(Plugin plugin) {
        if (plugin.isEnabled() || !(plugin instanceof JavaPlugin)) {
            return;
        }
        server.getLogger().info("[" + plugin.getName() + "] Enabling " + plugin.getDescription().getFullName());
        // Bukkit also registers the plug-in's commands while enabling it; this stub does not.
        try {
            ((JavaPlugin) plugin).setEnabled(true);
        } catch (Throwable e) {
            server.getLogger().log(Level.SEVERE, "Error occurred while enabling " + plugin.getDescription().getFullName(), e);
            disablePlugin(plugin);
        }
    }

    @Override
    public void disablePlugin(Plugin plugin) {
        if (!plugin.isEnabled() || !(plugin instanceof JavaPlugin)) {
            return;
        }
        server.getLogger().info("[" + plugin.getName() + "] Disabling " + plugin.getDescription().getFullName());
        try {
            ((JavaPlugin) plugin).setEnabled(false);
        } catch (Throwable e) {
            server.getLogger().log(Level.SEVERE, "Error occurred while disabling " + plugin.getDescription().getFullName(), e);
        }
        // Bukkit also unregisters the plug-in's messaging channels here; this stub does not.
        server.getScheduler().cancelTasks(plugin);
        ((SimpleServicesManager) server.getServicesManager()).unregisterAll(plugin);
        HandlerList.unregisterAll(plugin);
    }

    /** Disables every plug-in, the last loaded first. */
    public void disablePlugins() {
        List<Plugin> list = new ArrayList<>(Arrays.asList(getPlugins()));
        for (int i = list.size() - 1; i >= 0; i--) {
            disablePlugin(list.get(i));
        }
    }

    @Override
    public void callEvent(Event event) {
        // Bukkit checks that synchronous events are fired from the main thread; this stub fires on
        // any thread.
        HandlerList.fire(event);
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        if (!plugin.isEnabled()) {
            throw new IllegalStateException("Plugin attempted to register " + listener + " while not enabled");
        }
        HandlerList.register(listener, plugin);
    }

    @Override
    public synchronized Plugin getPlugin(String name) {
        // Bukkit turns spaces in the name into underscores before the lookup; here the name must
        // match exactly.
        return plugins.get(name);
    }

    @Override
    public synchronized Plugin[] getPlugins() {
        return plugins.values().toArray(new Plugin[0]);
    }
}
