// Stand-in for the Bukkit API type org.bukkit.block.Block (a plain replacement written from its callers, see README).
package org.bukkit.block;

import org.bukkit.Location;

public interface Block {
    Location getLocation();
}
