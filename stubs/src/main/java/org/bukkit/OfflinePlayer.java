// Stand-in for the Bukkit API type org.bukkit.OfflinePlayer (a plain replacement written from its callers, see README).
package org.bukkit;

import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.permissions.ServerOperator;

public interface OfflinePlayer extends ServerOperator {
    Location getBedSpawnLocation();

    long getFirstPlayed();

    long getLastPlayed();

    String getName();

    Player getPlayer();

    UUID getUniqueId();

    boolean hasPlayedBefore();

    boolean isOnline();
}
