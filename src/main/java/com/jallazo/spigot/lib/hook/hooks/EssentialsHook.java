package com.jallazo.spigot.lib.hook.hooks;

import com.jallazo.spigot.lib.CSRegistry;

import org.bukkit.Bukkit;
import org.bukkit.inventory.ItemStack;

public class EssentialsHook extends PluginHook {

    public static final String ID = "Essentials";

    public EssentialsHook() {
        super(ID, "2.17.1", "com.earth2me.essentials.Essentials");
    }

    /**
     * Looks an item up in the Essentials item database
     * 
     * @param  name The item name, as Essentials knows it
     * @return      The item, or null if Essentials is not there or does not know the item
     */
    public static ItemStack getItem(String name) {
        try {
            Object itemDb = Class.forName("com.earth2me.essentials.IEssentials").getMethod("getItemDb")
                    .invoke(Bukkit.getPluginManager().getPlugin(ID));
            return (ItemStack) Class.forName("com.earth2me.essentials.api.IItemDb").getMethod("get", String.class)
                    .invoke(itemDb, name);
        } catch (Exception | LinkageError e) {
            return null;
        }
    }

    /**
     * Determines if the plugin has been enabled
     * 
     * @return If the plugin has been enabled
     */
    public static boolean hasBeenEnabled() {
        return CSRegistry.registry().hooks().hasBeenEnabled(ID);
    }
}
