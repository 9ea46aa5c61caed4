/*
 * Hook that connects once the listed class loads and plugin ID is enabled.
 */
package com.jallazo.spigot.lib.hook.hooks;

public class ASkyblockHook extends PluginHook {

    public static final String ID = "ASkyBlock";

    public ASkyblockHook() {
        super(ID, "3.0.9.4", "com.wasteofplastic.askyblock.ASkyBlock");
    }
}
