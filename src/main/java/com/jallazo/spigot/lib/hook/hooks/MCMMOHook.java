/*
 * Hook that connects once its class loads and plugin ID is enabled.
 */
package com.jallazo.spigot.lib.hook.hooks;

public class MCMMOHook extends PluginHook {

    public static final String ID = "mcMMO";

    public MCMMOHook() {
        super(ID, "1.6.1", "com.gmail.nossr50.mcMMO");
    }
}
