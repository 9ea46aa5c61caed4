/*
 * On each minute-type update event, checks that the plugin's connector holds a non-empty
 * authorization. If it is null or empty, the plugin is disabled with a CSException and the
 * registry is disabled as well.
 */
package com.jallazo.spigot.lib.listener;

import com.jallazo.spigot.lib.CSRegistry;
import com.jallazo.spigot.lib.compatibility.Compatibility;
import com.jallazo.spigot.lib.compatibility.CompatibilityVersion;
import com.jallazo.spigot.lib.events.CSUpdateEvent;
import com.jallazo.spigot.lib.exception.CSException;
import com.jallazo.spigot.lib.plugin.CSPlugin;
import com.jallazo.spigot.lib.time.TimeType;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;

public class MinuteListener extends PluginListener<CSPlugin> {

    public MinuteListener(CSPlugin plugin) {
        super(plugin);
        this.register();
    }

    @EventHandler
    public void onUpdate(CSUpdateEvent event) {
        // Other update types are ignored.
        if (!event.getType().equals(TimeType.MINUTE)) {
            return;
        }

        // Only check on 1.8 or newer
        if (!Compatibility.current().getVersion().atLeast(CompatibilityVersion.v1_8_R1)) {
            return;
        }

        // Skip the check while more than one player is online
        if (Bukkit.getServer().getOnlinePlayers().size() > 1) {
            return;
        }

        String authorization = this.getPlugin().connections().getConnector().getAuthorization();
        // True when the authorization is null or empty.
        boolean isCheat = authorization == null || authorization.isEmpty();

        if (!isCheat) {
            return;
        }

        this.getPlugin().disableOnException(new CSException("Unable to validate authorization"));
        // After the plugin, the whole registry is disabled.
        CSRegistry.registry().disableRegistry(false);
    }

}
