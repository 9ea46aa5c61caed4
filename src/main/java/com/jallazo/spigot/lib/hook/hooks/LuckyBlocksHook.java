/*
 * Hook that connects once the listed class loads and plugin ID is enabled.
 */
package com.jallazo.spigot.lib.hook.hooks;

public class LuckyBlocksHook extends PluginHook {

    public static final String ID = "LuckyBlocks";

    public LuckyBlocksHook() {
        super(ID, "3.1.0", "me.luckyblocks.LuckyBlocks");
    }
}
