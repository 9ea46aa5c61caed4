/*
 * Hook that connects once its class loads and plugin ID is enabled.
 */
package com.jallazo.spigot.lib.hook.hooks;

public class PouchesHook extends PluginHook {

    public static final String ID = "Pouches";

    public PouchesHook() {
        super(ID, "1.5.2", "me.pouches.Pouches");
    }
}
