// Compile-only stand-in for WorldGuard 7's com.sk89q.worldguard.LocalPlayer, declarations only.
package com.sk89q.worldguard;

public interface LocalPlayer {
}
