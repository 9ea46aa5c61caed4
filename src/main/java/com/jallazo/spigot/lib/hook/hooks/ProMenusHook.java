/*
 * Hook that connects once the listed class loads and plugin ID is enabled.
 */
package com.jallazo.spigot.lib.hook.hooks;

public class ProMenusHook extends PluginHook {

    public static final String ID = "ProMenus";

    public ProMenusHook() {
        super(ID, "1.0.0", "com.jallazo.promenus.ProMenus");
    }
}
