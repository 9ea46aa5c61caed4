/*
 * Describes one player as a JSON object with their id, name and an authenticated flag, for use in
 * the players list that PluginStats writes.
 */
package com.jallazo.spigot.lib.plugin.connection.objects;

import com.jallazo.spigot.lib.connectors.formatter.JsonBuilder;
import com.jallazo.spigot.lib.connectors.formatter.JsonWriteable;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;

public class PluginPlayer implements JsonWriteable {

    private UUID uuid;
    private String name;
    private boolean authenticated;

    public PluginPlayer(OfflinePlayer player) {
        this.uuid = player.getUniqueId();
        this.name = player.getName();
        // This is the server-wide online-mode setting, so every player built on the same server
        // gets the same value.
        this.authenticated = Bukkit.getOnlineMode();
    }

    /** {@inheritDoc} */
    @Override
    public String toJsonString() {
        return new JsonBuilder()
            .addJsonField("uuid", uuid.toString())
            .addJsonField("name", name)
            .addJsonField("authenticated", authenticated)
            .build();
    }

}
