// Compile-only stand-in for WorldGuard 7's com.sk89q.worldguard.protection.regions.RegionQuery, declarations only.
package com.sk89q.worldguard.protection.regions;

import com.sk89q.worldedit.util.Location;
import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.protection.flags.StateFlag;

public class RegionQuery {
    /**
     * Throws; WorldGuard evaluates the flags at location.
     */
    public boolean testState(Location location, LocalPlayer player, StateFlag... flags) {
        throw new UnsupportedOperationException();
    }
}
