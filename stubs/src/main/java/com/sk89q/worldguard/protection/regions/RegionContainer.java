// Compile-only stand-in for WorldGuard 7's com.sk89q.worldguard.protection.regions.RegionContainer, declarations only.
package com.sk89q.worldguard.protection.regions;

import com.sk89q.worldedit.world.World;
import com.sk89q.worldguard.protection.managers.RegionManager;

/**
 * Both throw; WorldGuard gives queries and managers.
 */
public class RegionContainer {
    public RegionQuery createQuery() {
        throw new UnsupportedOperationException();
    }

    public RegionManager get(World world) {
        throw new UnsupportedOperationException();
    }
}
