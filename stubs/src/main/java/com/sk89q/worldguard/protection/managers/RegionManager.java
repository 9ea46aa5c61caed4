// Compile-only stand-in for WorldGuard 7's com.sk89q.worldguard.protection.managers.RegionManager, declarations only.
package com.sk89q.worldguard.protection.managers;

import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldguard.protection.ApplicableRegionSet;

public final class RegionManager {
    private RegionManager() {
    }

    /**
     * Throws; WorldGuard returns the regions at position.
     */
    public ApplicableRegionSet getApplicableRegions(BlockVector3 position) {
        throw new UnsupportedOperationException();
    }
}
