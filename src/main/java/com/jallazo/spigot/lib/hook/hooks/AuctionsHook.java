/*
 * Hook that connects once the listed class loads and plugin ID is enabled.
 */
package com.jallazo.spigot.lib.hook.hooks;

public class AuctionsHook extends PluginHook {

    public static final String ID = "Auctions";

    public AuctionsHook() {
        super(ID, "2.5.1", "me.sniperzciinema.auctions.Auctions");
    }
}
