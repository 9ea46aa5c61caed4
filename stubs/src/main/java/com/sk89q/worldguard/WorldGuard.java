// Compile-only stand-in for WorldGuard 7's com.sk89q.worldguard.WorldGuard, declarations only.
package com.sk89q.worldguard;

import com.sk89q.worldguard.internal.platform.WorldGuardPlatform;

public final class WorldGuard {
    private WorldGuard() {
    }

    /**
     * Throws here; WorldGuard returns its singleton.
     */
    public static WorldGuard getInstance() {
        throw new UnsupportedOperationException();
    }

    public WorldGuardPlatform getPlatform() {
        throw new UnsupportedOperationException();
    }
}
