// Stand-in for the CraftBukkit type org.bukkit.craftbukkit.v1_9_R2.CraftWorld (a plain replacement written from its callers, see README).
package org.bukkit.craftbukkit.v1_9_R2;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.Difficulty;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

/** A world with a name and a spawn point; items dropped in it are logged. */
public class CraftWorld implements World {
    private final CraftServer server;
    private final String name;

    public CraftWorld(CraftServer server, String name) {
        this.server = server;
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public UUID getUID() {
        // The identifier is derived from the world name alone, so two worlds with the same name
        // get the same UUID. The real server reads it from the world's saved data.
        return UUID.nameUUIDFromBytes(("World:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public Difficulty getDifficulty() {
        return Difficulty.NORMAL;
    }

    @Override
    public boolean getPVP() {
        return true;
    }

    @Override
    public Location getSpawnLocation() {
        // The spawn point is fixed at 0.5, 64, 0.5 here. The real world returns its stored spawn
        // point.
        return new Location(this, 0.5, 64, 0.5);
    }

    @Override
    public Item dropItemNaturally(Location location, ItemStack item) {
        // No item entity is put into the world here. Only a log line is written, and the returned
        // item is never seen by other code.
        server.getLogger().info("Dropped " + item + " at " + location.getBlockX() + "," + location.getBlockY() + ","
                + location.getBlockZ() + " in " + name);
        return new DroppedItem(location.clone());
    }

    private final class DroppedItem implements Item {
        private final int entityId = (int) (Math.random() * Integer.MAX_VALUE);
        private final UUID uuid = UUID.randomUUID();
        private Location location;

        DroppedItem(Location location) {
            this.location = location;
        }

        @Override
        public String getCustomName() {
            return null;
        }

        @Override
        public int getEntityId() {
            return entityId;
        }

        @Override
        public Location getLocation() {
            return location.clone();
        }

        @Override
        public String getName() {
            return "Item";
        }

        @Override
        public EntityType getType() {
            return EntityType.DROPPED_ITEM;
        }

        @Override
        public UUID getUniqueId() {
            return uuid;
        }

        @Override
        public World getWorld() {
            return CraftWorld.this;
        }

        @Override
        public boolean teleport(Location location) {
            this.location = location.clone();
            return true;
        }
    }
}
