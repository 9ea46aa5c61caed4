package com.jallazo.spigot.lib.hook.hooks;

import com.jallazo.spigot.lib.CSRegistry;

public class UnityGenHook extends PluginHook {
    
    public static final String ID = "UnityGen";
    
    public UnityGenHook() {
        super(ID, "2.7.6", "io.chazza.unitygen.Main");
    }
    
    /**
     * Gets the {@link PluginHook} for this hook
     * 
     * @param  clazz The class of the hook
     * @return       The hook registered with the ID
     */
    public static <V> V getHook(Class<V> clazz) {
        return CSRegistry.registry().hooks().getHook(ID, clazz);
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
