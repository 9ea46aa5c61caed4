// Stand-in for the Bukkit API type org.bukkit.entity.EntityType (a plain replacement written from its callers, see README).
package org.bukkit.entity;

public enum EntityType {
    PLAYER, DROPPED_ITEM
}
