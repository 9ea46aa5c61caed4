// Stand-in for the Bukkit API type org.bukkit.entity.LivingEntity (a plain replacement written from its callers, see README).
package org.bukkit.entity;

public interface LivingEntity extends Entity {
    double getHealth();
}
