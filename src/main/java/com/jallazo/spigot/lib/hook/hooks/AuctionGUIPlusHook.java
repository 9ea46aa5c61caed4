/*
 * Hook that connects only when the listed class loads and plugin ID is enabled.
 */
package com.jallazo.spigot.lib.hook.hooks;

public class AuctionGUIPlusHook extends PluginHook {

    public static final String ID = "AuctionGUIPlus";

    public AuctionGUIPlusHook() {
        super(ID, "1.0.9", "me.sky.auctionguiplus.AuctionGUIPlus");
    }
}
