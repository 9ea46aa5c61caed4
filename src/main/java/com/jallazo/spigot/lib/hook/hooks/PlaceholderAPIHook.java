package com.jallazo.spigot.lib.hook.hooks;

import com.jallazo.spigot.lib.CSRegistry;

public class PlaceholderAPIHook extends PluginHook {

    public static final String ID = "PlaceholderAPI";

    public PlaceholderAPIHook() {
        super(ID, "2.10.4", "me.clip.placeholderapi.PlaceholderAPI");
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
