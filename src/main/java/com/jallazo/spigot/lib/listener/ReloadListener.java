/*
 * Adds the plugin's connection again whenever a reload event is fired for a plugin with the same
 * name.
 */
package com.jallazo.spigot.lib.listener;

import com.jallazo.spigot.lib.events.CSPluginReloadEvent;
import com.jallazo.spigot.lib.plugin.CSPlugin;

import org.bukkit.event.EventHandler;

public class ReloadListener extends PluginListener<CSPlugin> {

    public ReloadListener(CSPlugin plugin) {
        super(plugin);
        this.register();
    }

    @EventHandler
    public void onReload(CSPluginReloadEvent<?> event) {
        // Compared by name because reload events for other plugins reach this listener too.
        if (!event.getPlugin().getName().equals(this.getPlugin().getName())) {
            return;
        }

        this.getPlugin().connections().addConnection();
    }

}
