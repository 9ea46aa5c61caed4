// Stand-in for the CraftBukkit type org.bukkit.craftbukkit.v1_9_R2.CraftOfflinePlayer (a plain replacement written from its callers, see README).
package org.bukkit.craftbukkit.v1_9_R2;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

/** A player by name and UUID, whether online or not; what the server knows of it comes from its user cache. */
public class CraftOfflinePlayer implements OfflinePlayer {
    protected final CraftServer server;
    private final String name;
    private final UUID uuid;

    public CraftOfflinePlayer(CraftServer server, String name, UUID uuid) {
        this.server = server;
        this.name = name;
        this.uuid = uuid;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public boolean hasPlayedBefore() {
        return server.getFirstPlayed(uuid) > 0;
    }

    @Override
    public long getFirstPlayed() {
        return server.getFirstPlayed(uuid);
    }

    @Override
    public long getLastPlayed() {
        return server.getLastPlayed(uuid);
    }

    @Override
    public Player getPlayer() {
        return server.getPlayer(uuid);
    }

    @Override
    public boolean isOnline() {
        return getPlayer() != null;
    }

    @Override
    public Location getBedSpawnLocation() {
        return null;
    }

    @Override
    public boolean isOp() {
        return server.isOp(uuid);
    }

    @Override
    public void setOp(boolean value) {
        server.setOp(uuid, value);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof OfflinePlayer && uuid.equals(((OfflinePlayer) o).getUniqueId());
    }

    @Override
    public int hashCode() {
        return uuid.hashCode();
    }

    @Override
    public String toString() {
        return "CraftOfflinePlayer{name=" + name + "}";
    }
}
