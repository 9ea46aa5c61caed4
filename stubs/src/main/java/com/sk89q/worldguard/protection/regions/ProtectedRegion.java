// Compile-only stand-in for WorldGuard 7's com.sk89q.worldguard.protection.regions.ProtectedRegion, declarations only.
package com.sk89q.worldguard.protection.regions;

public abstract class ProtectedRegion {
    public abstract String getId();
}
