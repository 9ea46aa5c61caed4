// Stand-in for the Bukkit API type org.bukkit.inventory.Inventory (a plain replacement written from its callers, see README).
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.event.inventory.InventoryType;

public interface Inventory {
    ItemStack[] getContents();

    ItemStack getItem(int index);

    int getSize();

    InventoryType getType();

    HashMap<Integer, ItemStack> removeItem(ItemStack... items);

    HashMap<Integer, ItemStack> addItem(ItemStack... items);

    int firstEmpty();

    void setItem(int index, ItemStack item);

    String getTitle();
}
