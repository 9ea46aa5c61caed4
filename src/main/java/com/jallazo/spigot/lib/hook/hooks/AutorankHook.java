/*
 * Hook that connects once the listed class loads and plugin ID is enabled.
 */
package com.jallazo.spigot.lib.hook.hooks;

public class AutorankHook extends PluginHook {

    public static final String ID = "Autorank";

    public AutorankHook() {
        super(ID, "4.4.3", "me.armar.plugins.autorank.Autorank");
    }
}
