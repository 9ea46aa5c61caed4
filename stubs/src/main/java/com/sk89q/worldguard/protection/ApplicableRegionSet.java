// Compile-only stand-in for WorldGuard 7's com.sk89q.worldguard.protection.ApplicableRegionSet, declarations only.
package com.sk89q.worldguard.protection;

import com.sk89q.worldguard.protection.regions.ProtectedRegion;

public interface ApplicableRegionSet extends Iterable<ProtectedRegion> {
}
