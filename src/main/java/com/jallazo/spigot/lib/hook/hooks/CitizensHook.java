/*
 * Hook that connects once the listed class loads and plugin ID is enabled.
 */
package com.jallazo.spigot.lib.hook.hooks;

public class CitizensHook extends PluginHook {

    public static final String ID = "Citizens";

    public CitizensHook() {
        super(ID, "2.0.25", "net.citizensnpcs.Citizens");
    }
}
