/*
 * Hook that connects once the listed class loads and plugin ID is enabled.
 */
package com.jallazo.spigot.lib.hook.hooks;

public class EZRanksHook extends PluginHook {

    public static final String ID = "EZRanksPro";

    public EZRanksHook() {
        super(ID, "1.9.4", "me.clip.ezrankspro.EZRanksPro");
    }
}
