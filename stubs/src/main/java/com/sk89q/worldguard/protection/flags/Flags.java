// Compile-only stand-in for WorldGuard 7's com.sk89q.worldguard.protection.flags.Flags, declarations only.
package com.sk89q.worldguard.protection.flags;

public final class Flags {
    public static final StateFlag BUILD = new StateFlag();

    private Flags() {
    }
}
