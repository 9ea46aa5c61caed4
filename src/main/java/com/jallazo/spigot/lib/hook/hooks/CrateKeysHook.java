/*
 * Hook that connects once the listed class loads and plugin ID is enabled.
 */
package com.jallazo.spigot.lib.hook.hooks;

public class CrateKeysHook extends PluginHook {

    public static final String ID = "CrateKeys";

    public CrateKeysHook() {
        super(ID, "1.2.4", "me.cratekeys.CrateKeys");
    }
}
