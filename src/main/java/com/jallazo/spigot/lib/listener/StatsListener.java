/*
 * Sends stats through the plugin's connections at most once every fifteen minutes, driven by
 * minute update events.
 */
package com.jallazo.spigot.lib.listener;

import com.jallazo.spigot.lib.events.CSUpdateEvent;
import com.jallazo.spigot.lib.plugin.CSPlugin;
import com.jallazo.spigot.lib.time.TimeType;

import org.bukkit.event.EventHandler;

public class StatsListener extends PluginListener<CSPlugin> {

    private long nextUpdate;

    public StatsListener(CSPlugin plugin) {
        super(plugin);
        this.register();
    }

    @EventHandler
    public void onUpdate(CSUpdateEvent event) {
        if (!event.getType().equals(TimeType.MINUTE)) {
            return;
        }

        if (event.getTimeCalled() < this.nextUpdate) {
            return;
        }

        // Adds 1000 * 60 * 15 = 900000 to the event time; nextUpdate starts at 0, so the first
        // minute event sends at once.
        this.nextUpdate = event.getTimeCalled() + (1000 * 60 * 15);
        this.getPlugin().connections().addStats();
    }

}
