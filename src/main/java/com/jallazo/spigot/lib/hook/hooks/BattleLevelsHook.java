/*
 * Hook that connects only when the listed API class loads and plugin ID is enabled.
 */
package com.jallazo.spigot.lib.hook.hooks;

public class BattleLevelsHook extends PluginHook {

    public static final String ID = "BattleLevels";

    public BattleLevelsHook() {
        super(ID, "6.6.1", "me.robin.battlelevels.api.BattleLevelsAPI");
    }
}
