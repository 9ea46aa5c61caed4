// Stand-in for the Bukkit API type org.bukkit.inventory.InventoryHolder (a plain replacement written from its callers, see README).
package org.bukkit.inventory;

public interface InventoryHolder {
}
