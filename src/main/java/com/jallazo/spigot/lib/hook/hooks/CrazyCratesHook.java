/*
 * Hook that connects once the listed class loads and plugin ID is enabled.
 */
package com.jallazo.spigot.lib.hook.hooks;

public class CrazyCratesHook extends PluginHook {

    public static final String ID = "CrazyCrates";

    public CrazyCratesHook() {
        super(ID, "1.10.2", "me.badbones69.crazycrates.Main");
    }
}
