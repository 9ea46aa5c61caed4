// Stand-in for the PlaceholderAPI plug-in: while enabled, expansions can register; disabling drops them (see README).
package me.clip.placeholderapi;

import org.bukkit.plugin.java.JavaPlugin;

public class PlaceholderAPIPlugin extends JavaPlugin {
    private static PlaceholderAPIPlugin instance;

    public static PlaceholderAPIPlugin getInstance() {
        return instance;
    }

    @Override
    public void onEnable() {
        instance = this;
    }

    @Override
    public void onDisable() {
        PlaceholderAPI.unregisterAll();
        instance = null;
    }
}
