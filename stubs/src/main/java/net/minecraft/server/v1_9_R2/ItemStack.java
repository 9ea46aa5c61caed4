// Stand-in for the Minecraft server internal type net.minecraft.server.v1_9_R2.ItemStack (a plain replacement written from its callers, see README).
package net.minecraft.server.v1_9_R2;

import org.bukkit.Material;

/** The server's own item: material, count, data (damage) and tag compound. */
public final class ItemStack {
    private final Material material;
    private int count;
    private int data;
    private NBTTagCompound tag;
    private org.bukkit.inventory.ItemStack bukkitCopy;

    public ItemStack(Material material, int count, int data) {
        this.material = material;
        this.count = count;
        this.data = data;
    }

    public Material getMaterial() {
        return material;
    }

    public int getCount() {
        return count;
    }

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }

    public boolean hasTag() {
        return tag != null;
    }

    public NBTTagCompound getTag() {
        return tag;
    }

    public void setTag(NBTTagCompound tag) {
        this.tag = tag;
    }

    /** The API item this one was copied from (name, lore, enchantments), or null. */
    public org.bukkit.inventory.ItemStack getBukkitCopy() {
        return bukkitCopy;
    }

    public void setBukkitCopy(org.bukkit.inventory.ItemStack bukkitCopy) {
        this.bukkitCopy = bukkitCopy;
    }
}
