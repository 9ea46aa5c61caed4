// Stand-in for the Bukkit API type org.bukkit.entity.Item (a plain replacement written from its callers, see README).
package org.bukkit.entity;

public interface Item extends Entity {
}
