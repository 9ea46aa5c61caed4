/*
 * Hook that connects only when both listed classes load and the plugin named ID is enabled.
 */
package com.jallazo.spigot.lib.hook.hooks;

public class FactionsHook extends PluginHook {

    public static final String ID = "Factions";

    public FactionsHook() {
        super(ID, "2.14.0", "com.massivecraft.factions.Factions", "com.massivecraft.massivecore.MassiveCore");
    }
}
