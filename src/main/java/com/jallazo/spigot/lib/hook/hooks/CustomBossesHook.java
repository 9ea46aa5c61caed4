/*
 * Hook that connects only when the listed class loads and plugin ID is enabled.
 */
package com.jallazo.spigot.lib.hook.hooks;

public class CustomBossesHook extends PluginHook {

    public static final String ID = "CustomBosses";

    public CustomBossesHook() {
        super(ID, "2.5.1", "net.aminecraftdev.custombosses.CustomBosses");
    }
}
