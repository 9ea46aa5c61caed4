package com.jallazo.spigot.lib.hook.hooks;

/**
 * The FactionsUUID variation of the Factions hook, as both plugins are named Factions
 */
public class FactionsUUIDHook extends PluginHook {

    public static final String ID = "Factions";

    public FactionsUUIDHook() {
        super(ID, "1.6.9.5", "com.massivecraft.factions.FPlayers");
    }

    @Override
    public String getVariation() {
        return "FactionsUUID";
    }
}
