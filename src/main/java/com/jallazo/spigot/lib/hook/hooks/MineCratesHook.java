/*
 * Hook that connects once the listed class loads and plugin ID is enabled.
 */
package com.jallazo.spigot.lib.hook.hooks;

public class MineCratesHook extends PluginHook {

    public static final String ID = "MineCrates";

    public MineCratesHook() {
        super(ID, "1.5.3", "me.minecrates.MineCrates");
    }
}
