// Compile-only stand-in for WorldGuard 7's com.sk89q.worldguard.protection.flags.StateFlag, declarations only.
package com.sk89q.worldguard.protection.flags;

public class StateFlag {
}
