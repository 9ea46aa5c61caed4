// Stand-in for the Bukkit API type org.bukkit.World (a plain replacement written from its callers, see README).
package org.bukkit;

import java.util.UUID;

import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public interface World {
    Item dropItemNaturally(Location location, ItemStack item);

    Difficulty getDifficulty();

    String getName();

    boolean getPVP();

    Location getSpawnLocation();

    UUID getUID();
}
