// Compile-only stand-in for WorldGuard 7's plug-in class com.sk89q.worldguard.bukkit.WorldGuardPlugin, declarations only.
package com.sk89q.worldguard.bukkit;

import com.sk89q.worldguard.LocalPlayer;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class WorldGuardPlugin extends JavaPlugin {
    public static WorldGuardPlugin inst() {
        throw new UnsupportedOperationException();
    }

    public LocalPlayer wrapPlayer(Player player) {
        throw new UnsupportedOperationException();
    }
}
