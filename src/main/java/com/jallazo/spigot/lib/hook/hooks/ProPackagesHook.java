/*
 * Hook that connects once the listed class loads and plugin ID is enabled.
 */
package com.jallazo.spigot.lib.hook.hooks;

public class ProPackagesHook extends PluginHook {

    public static final String ID = "ProPackages";

    public ProPackagesHook() {
        super(ID, "1.0.0", "com.jallazo.propackages.ProPackages");
    }
}
