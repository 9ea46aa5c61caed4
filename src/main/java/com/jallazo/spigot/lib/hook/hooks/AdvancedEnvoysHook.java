/*
 * Hook that connects only when the listed class loads and plugin ID is enabled.
 */
package com.jallazo.spigot.lib.hook.hooks;

public class AdvancedEnvoysHook extends PluginHook {

    public static final String ID = "AdvancedEnvoys";

    public AdvancedEnvoysHook() {
        super(ID, "1.3.2", "net.advancedplugins.envoys.AdvancedEnvoys");
    }
}
