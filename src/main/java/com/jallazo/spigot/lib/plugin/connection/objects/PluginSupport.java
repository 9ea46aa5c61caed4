/*
 * Extends the connection payload with contact details for a support request: a Discord username or
 * id, and an optional player id.
 */
package com.jallazo.spigot.lib.plugin.connection.objects;

import com.jallazo.spigot.lib.connectors.formatter.JsonBuilder;
import com.jallazo.spigot.lib.plugin.CSPlugin;

import java.util.UUID;

public class PluginSupport extends PluginConnection {

    private String discordUsernameOrId;
    private UUID playerId;

    public PluginSupport(CSPlugin plugin, String ip, String discordUsernameOrId, UUID playerId) {
        super(plugin, ip);
        this.discordUsernameOrId = discordUsernameOrId;
        this.playerId = playerId;
    }

    /** {@inheritDoc} */
    @Override
    public String toJsonString() {
        return new JsonBuilder(super.toJsonString())
            .addJsonField("discordUsernameOrId", discordUsernameOrId)
            .addJsonField("playerId", playerId != null ? playerId.toString() : null)
            .build();
    }

    /**
     * Returns the stored value, which may hold either a username or an id.
     */
    public String getDiscordUsername() {
        return discordUsernameOrId;
    }

    public UUID getPlayerId() {
        return playerId;
    }

}
