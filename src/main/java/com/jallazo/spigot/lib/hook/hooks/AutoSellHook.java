/*
 * Hook that connects once the listed class loads and plugin ID is enabled.
 */
package com.jallazo.spigot.lib.hook.hooks;

public class AutoSellHook extends PluginHook {

    public static final String ID = "AutoSell";

    public AutoSellHook() {
        super(ID, "2.2.3", "me.clip.autosell.AutoSell");
    }
}
