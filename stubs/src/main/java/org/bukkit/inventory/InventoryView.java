// Stand-in for the Bukkit API type org.bukkit.inventory.InventoryView (a plain replacement written from its callers, see README).
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

public abstract class InventoryView {
    public abstract Inventory getTopInventory();

    public abstract Inventory getBottomInventory();

    public abstract HumanEntity getPlayer();
}
