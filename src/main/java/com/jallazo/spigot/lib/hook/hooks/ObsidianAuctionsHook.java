/*
 * Hook that connects only when the listed class loads and plugin ID is enabled.
 */
package com.jallazo.spigot.lib.hook.hooks;

public class ObsidianAuctionsHook extends PluginHook {

    public static final String ID = "ObsidianAuctions";

    public ObsidianAuctionsHook() {
        super(ID, "5.1.0", "com.clubobsidian.obsidianauctions.ObsidianAuctions");
    }
}
