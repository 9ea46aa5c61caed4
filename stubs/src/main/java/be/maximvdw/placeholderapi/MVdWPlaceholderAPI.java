// Stand-in for the MVdWPlaceholderAPI plug-in: while enabled, placeholders can register; disabling drops them (see README).
package be.maximvdw.placeholderapi;

import org.bukkit.plugin.java.JavaPlugin;

public class MVdWPlaceholderAPI extends JavaPlugin {
    private static MVdWPlaceholderAPI instance;

    public static MVdWPlaceholderAPI getInstance() {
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
