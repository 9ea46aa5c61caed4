// Compile-only stand-in for WorldEdit 7's com.sk89q.worldedit.world.World, declarations only.
package com.sk89q.worldedit.world;

public interface World {
}
