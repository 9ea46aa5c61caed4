/*
 * Hook that connects once the listed class loads and plugin ID is enabled.
 */
package com.jallazo.spigot.lib.hook.hooks;

public class ProQuestsHook extends PluginHook {

    public static final String ID = "ProQuests";

    public ProQuestsHook() {
        super(ID, "1.0.0", "com.jallazo.proquests.ProQuests");
    }
}
