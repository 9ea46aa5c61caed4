/*
 * Hook that connects once the listed class loads and plugin ID is enabled.
 */
package com.jallazo.spigot.lib.hook.hooks;

public class GangsPlusHook extends PluginHook {

    public static final String ID = "GangsPlus";

    public GangsPlusHook() {
        super(ID, "2.6.2", "net.brcdev.gangs.GangsPlugin");
    }
}
