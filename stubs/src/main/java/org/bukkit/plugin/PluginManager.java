// Stand-in for the Bukkit API type org.bukkit.plugin.PluginManager (a plain replacement written from its callers, see README).
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;

public interface PluginManager {
    void callEvent(Event event);

    void disablePlugin(Plugin plugin);

    void registerEvents(Listener listener, Plugin plugin);

    Plugin getPlugin(String name);

    Plugin[] getPlugins();
}
