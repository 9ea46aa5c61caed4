// Stand-in for the CraftBukkit type org.bukkit.craftbukkit.v1_9_R2.entity.CraftPlayer (a plain replacement written from its callers, see README).
package org.bukkit.craftbukkit.v1_9_R2.entity;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.UUID;

import net.minecraft.server.v1_9_R2.EntityPlayer;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_9_R2.CraftOfflinePlayer;
import org.bukkit.craftbukkit.v1_9_R2.CraftServer;
import org.bukkit.craftbukkit.v1_9_R2.inventory.CraftInventory;
import org.bukkit.craftbukkit.v1_9_R2.inventory.CraftInventoryView;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.Plugin;

/** An online player: what it receives is printed as "[NAME] text" and kept by the server. */
public class CraftPlayer extends CraftOfflinePlayer implements Player {
    private static int nextEntityId = 1;

    private final EntityPlayer handle = new EntityPlayer(this);
    private final int entityId;
    private final CraftInventory inventory;
    private final boolean playedBefore;
    private boolean joined;
    private CraftInventoryView openView;
    private Location location;

    public CraftPlayer(CraftServer server, String name, UUID uuid, boolean playedBefore) {
        super(server, name, uuid);
        synchronized (CraftPlayer.class) {
            this.entityId = nextEntityId++;
        }
        this.playedBefore = playedBefore;
        this.inventory = new CraftInventory(36, "container.inventory", InventoryType.PLAYER);
        this.location = server.getWorlds().get(0).getSpawnLocation();
    }

    public EntityPlayer getHandle() {
        return handle;
    }

    /** Marks the join as finished: from now on the player has played before. */
    public void setJoined() {
        joined = true;
    }

    /** Prints and records a line the player receives. */
    public void receive(String text) {
        server.receive(getName(), text, true);
    }

    @Override
    public void sendMessage(String message) {
        receive(message);
    }

    @Override
    public boolean hasPlayedBefore() {
        return playedBefore || joined;
    }

    @Override
    public boolean isOnline() {
        return server.getPlayer(getUniqueId()) == this;
    }

    @Override
    public Player getPlayer() {
        return isOnline() ? this : null;
    }

    @Override
    public boolean hasPermission(String name) {
        return server.hasPermission(getUniqueId(), name);
    }

    @Override
    public boolean performCommand(String command) {
        return server.dispatchCommand(this, command);
    }

    @Override
    public InetSocketAddress getAddress() {
        // The address is always loopback, with port 50000 plus the entity id; entity id 3 gives
        // port 50003. The real player returns its client's connection address.
        return new InetSocketAddress(InetAddress.getLoopbackAddress(), 50000 + entityId);
    }

    /**
     * This is always the plain name here, whereas the real display name can be changed.
     */
    @Override
    public String getDisplayName() {
        return getName();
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
    public EntityType getType() {
        return EntityType.PLAYER;
    }

    @Override
    public Location getLocation() {
        return location.clone();
    }

    @Override
    public World getWorld() {
        return location.getWorld();
    }

    @Override
    public boolean teleport(Location location) {
        this.location = location.clone();
        return true;
    }

    /**
     * Health, exhaustion, experience, food, level, locale and saturation are fixed values in this
     * stub. The real player reports its current state.
     */
    @Override
    public double getHealth() {
        return 20;
    }

    @Override
    public float getExhaustion() {
        return 0;
    }

    @Override
    public float getExp() {
        return 0;
    }

    @Override
    public int getFoodLevel() {
        return 20;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    @Override
    public String getLocale() {
        return "en_US";
    }

    @Override
    public float getSaturation() {
        return 5;
    }

    /**
     * Nothing is played here; a text line naming the sound is recorded for the player instead.
     */
    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        receive("[Sound] " + sound);
    }

    @Override
    public void sendPluginMessage(Plugin source, String channel, byte[] message) {
        receive("[PluginMessage " + channel + "] " + message.length + " bytes");
    }

    /**
     * This does nothing here, while the real player resends its inventory contents to the client.
     */
    @Override
    public void updateInventory() {
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    @Override
    public InventoryView getOpenInventory() {
        return openView != null ? openView : new CraftInventoryView(this, inventory, inventory);
    }

    /** The view of an inventory opened with {@link #openInventory}; null when none is open. */
    public CraftInventoryView getOpenView() {
        return openView;
    }

    /** Opens the inventory (closing any open one first) and prints its title and items. */
    @Override
    public InventoryView openInventory(Inventory top) {
        if (openView != null) {
            closeInventory();
        }
        CraftInventoryView view = new CraftInventoryView(this, top, inventory);
        InventoryOpenEvent event = new InventoryOpenEvent(view);
        server.getPluginManager().callEvent(event);
        if (event.isCancelled()) {
            return null;
        }
        openView = view;
        receive("[Inventory] " + top.getTitle() + " (" + top.getSize() + " slots)");
        for (int slot = 0; slot < top.getSize(); slot++) {
            ItemStack item = top.getItem(slot);
            if (item != null) {
                receive("[Inventory] " + slot + ": " + item);
            }
        }
        return view;
    }

    @Override
    public void closeInventory() {
        CraftInventoryView view = openView;
        if (view != null) {
            server.getPluginManager().callEvent(new InventoryCloseEvent(view));
            if (openView == view) {
                openView = null;
            }
        }
    }

    @Override
    public String toString() {
        return "CraftPlayer{name=" + getName() + "}";
    }
}
