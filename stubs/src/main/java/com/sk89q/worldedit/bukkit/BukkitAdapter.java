// Compile-only stand-in for WorldEdit 7's com.sk89q.worldedit.bukkit.BukkitAdapter, declarations only.
package com.sk89q.worldedit.bukkit;

import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.util.Location;
import com.sk89q.worldedit.world.World;

/**
 * Every method throws here, unlike WorldEdit's adapter, which converts Bukkit values.
 */
public class BukkitAdapter {
    public static Location adapt(org.bukkit.Location location) {
        throw new UnsupportedOperationException();
    }

    public static World adapt(org.bukkit.World world) {
        throw new UnsupportedOperationException();
    }

    public static BlockVector3 asBlockVector(org.bukkit.Location location) {
        throw new UnsupportedOperationException();
    }
}
