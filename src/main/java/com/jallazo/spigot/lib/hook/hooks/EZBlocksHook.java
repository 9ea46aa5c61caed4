/*
 * Hook that connects once the listed class loads and plugin ID is enabled.
 */
package com.jallazo.spigot.lib.hook.hooks;

public class EZBlocksHook extends PluginHook {

    public static final String ID = "EZBlocks";

    public EZBlocksHook() {
        super(ID, "1.6.1", "me.clip.ezblocks.EZBlocks");
    }
}
