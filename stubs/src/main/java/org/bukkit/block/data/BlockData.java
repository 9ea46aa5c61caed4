// Stand-in for the Bukkit API type org.bukkit.block.data.BlockData (a plain replacement written from its callers, see README).
package org.bukkit.block.data;

public interface BlockData {
}
