// Stand-in for the Bukkit API type org.bukkit.entity.Entity (a plain replacement written from its callers, see README).
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;

public interface Entity {
    String getCustomName();

    int getEntityId();

    Location getLocation();

    String getName();

    EntityType getType();

    UUID getUniqueId();

    World getWorld();

    boolean teleport(Location location);
}
