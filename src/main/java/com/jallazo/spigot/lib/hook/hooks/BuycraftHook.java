/*
 * Hook that connects once the listed class loads and plugin ID is enabled.
 */
package com.jallazo.spigot.lib.hook.hooks;

public class BuycraftHook extends PluginHook {

    public static final String ID = "BuycraftX";

    public BuycraftHook() {
        super(ID, "12.0.5", "net.buycraft.plugin.bukkit.BuycraftPlugin");
    }
}
