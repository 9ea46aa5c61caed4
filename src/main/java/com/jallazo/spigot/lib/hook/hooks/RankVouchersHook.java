/*
 * Hook that connects once the listed class loads and plugin ID is enabled.
 */
package com.jallazo.spigot.lib.hook.hooks;

public class RankVouchersHook extends PluginHook {

    public static final String ID = "RankVouchers";

    public RankVouchersHook() {
        super(ID, "1.3.0", "me.rankvouchers.RankVouchers");
    }
}
