// Stand-in for the Bukkit API type org.bukkit.inventory.InventoryView (a plain replacement written from its callers, see README).
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;

public abstract class InventoryView {
    public abstract Inventory getTopInventory();

    public abstract Inventory getBottomInventory();

    public abstract HumanEntity getPlayer();

    public InventoryType getType() {
        return getTopInventory().getType();
    }

    public String getTitle() {
        return getTopInventory().getTitle();
    }
}
