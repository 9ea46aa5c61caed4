/*
 * Hook that connects once the listed class loads and plugin ID is enabled.
 */
package com.jallazo.spigot.lib.hook.hooks;

public class ProJackpotsHook extends PluginHook {

    public static final String ID = "ProJackpots";

    public ProJackpotsHook() {
        super(ID, "1.0.0", "com.jallazo.projackpots.ProJackpots");
    }
}
