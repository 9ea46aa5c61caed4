// Stand-in for the Bukkit API type org.bukkit.event.inventory.ClickType (a plain replacement written from its callers, see README).
package org.bukkit.event.inventory;

public enum ClickType {
    LEFT, SHIFT_LEFT, RIGHT, SHIFT_RIGHT, MIDDLE, NUMBER_KEY, DOUBLE_CLICK, DROP, CONTROL_DROP
}
