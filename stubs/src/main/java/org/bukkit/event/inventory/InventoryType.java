// Stand-in for the Bukkit API type org.bukkit.event.inventory.InventoryType (a plain replacement written from its callers, see README).
package org.bukkit.event.inventory;

public enum InventoryType {
    CHEST, PLAYER;

    public enum SlotType {
        CONTAINER, QUICKBAR, OUTSIDE
    }
}
