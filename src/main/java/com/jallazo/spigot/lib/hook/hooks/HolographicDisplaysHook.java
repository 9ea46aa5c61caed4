/*
 * Hook that connects only when the listed class loads and the plugin registered under ID is
 * enabled.
 */
package com.jallazo.spigot.lib.hook.hooks;

public class HolographicDisplaysHook extends PluginHook {

    public static final String ID = "HolographicDisplays";

    public HolographicDisplaysHook() {
        super(ID, "2.3.2", "com.gmail.filoghost.holographicdisplays.HolographicDisplays");
    }
}
