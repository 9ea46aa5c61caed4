/*
 * Hook that connects once the listed class loads and plugin ID is enabled.
 */
package com.jallazo.spigot.lib.hook.hooks;

public class MythicMobsHook extends PluginHook {

    public static final String ID = "MythicMobs";

    public MythicMobsHook() {
        super(ID, "4.7.0", "io.lumine.xikage.mythicmobs.MythicMobs");
    }
}
