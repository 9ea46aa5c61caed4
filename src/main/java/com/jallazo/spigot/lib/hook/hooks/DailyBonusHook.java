/*
 * Hook that connects once the listed class loads and plugin ID is enabled.
 */
package com.jallazo.spigot.lib.hook.hooks;

public class DailyBonusHook extends PluginHook {

    public static final String ID = "DailyBonus";

    public DailyBonusHook() {
        super(ID, "2.4.1", "me.dailybonus.DailyBonus");
    }
}
