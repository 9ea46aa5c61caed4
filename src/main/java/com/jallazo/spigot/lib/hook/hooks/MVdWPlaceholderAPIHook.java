package com.jallazo.spigot.lib.hook.hooks;

import com.jallazo.spigot.lib.CSRegistry;

public class MVdWPlaceholderAPIHook extends PluginHook {

    public static final String ID = "MVdWPlaceholderAPI";

    public MVdWPlaceholderAPIHook() {
        super(ID, "2.5.2", "be.maximvdw.placeholderapi.PlaceholderAPI");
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
