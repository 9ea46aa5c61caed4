package com.jallazo.spigot.lib.hook.hooks;

import com.jallazo.spigot.lib.CSRegistry;

public class SQLiteHook extends PluginHook {

    public static final String ID = "SQLite";

    public SQLiteHook() {
        super(ID, "3.28.0", "org.sqlite.JDBC");
    }

    /**
     * A JDBC driver, not a plugin, so it is judged by its classes alone
     */
    @Override
    protected boolean isPlugin() {
        return false;
    }

    /**
     * Determines if the plugin has been enabled
     * 
     * @return If the plugin has been enabled
     */
    public static boolean hasBeenEnabled() {
        return CSRegistry.registry().hooks().hasBeenEnabled(ID);
    }
}
