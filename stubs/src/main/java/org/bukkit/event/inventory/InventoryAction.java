// Stand-in for the Bukkit API type org.bukkit.event.inventory.InventoryAction (a plain replacement written from its callers, see README).
package org.bukkit.event.inventory;

public enum InventoryAction {
    NOTHING, PICKUP_ALL, PICKUP_HALF, PLACE_ALL, PLACE_ONE, SWAP_WITH_CURSOR, DROP_ALL_SLOT, MOVE_TO_OTHER_INVENTORY, HOTBAR_SWAP, CLONE_STACK, COLLECT_TO_CURSOR, UNKNOWN
}
