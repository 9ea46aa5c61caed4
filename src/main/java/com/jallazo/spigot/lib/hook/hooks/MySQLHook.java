package com.jallazo.spigot.lib.hook.hooks;

import com.jallazo.spigot.lib.CSRegistry;

public class MySQLHook extends PluginHook {

    public static final String ID = "MySQL";

    public MySQLHook() {
        super(ID, "5.1.49", "com.mysql.jdbc.Driver");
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
