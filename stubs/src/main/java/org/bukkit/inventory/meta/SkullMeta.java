// Stand-in for the Bukkit API type org.bukkit.inventory.meta.SkullMeta (a plain replacement written from its callers, see README).
package org.bukkit.inventory.meta;

import org.bukkit.OfflinePlayer;

public interface SkullMeta extends ItemMeta {
    String getOwner();

    OfflinePlayer getOwningPlayer();

    boolean hasOwner();

    boolean setOwner(String owner);

    boolean setOwningPlayer(OfflinePlayer owner);
}
