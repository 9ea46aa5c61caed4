/*
 * Hook that connects only when the listed class loads and plugin ID is enabled.
 */
package com.jallazo.spigot.lib.hook.hooks;

public class AuctionHouseHook extends PluginHook {

    public static final String ID = "AuctionHouse";

    public AuctionHouseHook() {
        super(ID, "1.14.3", "com.spawnchunk.auctionhouse.AuctionHouse");
    }
}
