// Stand-in for the CraftBukkit type org.bukkit.craftbukkit.v1_9_R2.inventory.CraftItemStack (a plain replacement written from its callers, see README).
package org.bukkit.craftbukkit.v1_9_R2.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Turns API items into server items and back. Tags the API does not know ride along in the item meta; the server
 * item keeps a copy of the API item for the rest (name, lore, enchantments).
 */
public final class CraftItemStack extends ItemStack {

    private CraftItemStack(Material type, int amount, short damage) {
        super(type, amount, damage);
    }

    /** A server copy of the item (null for nothing or air): count, data and the unhandled tags. */
    public static net.minecraft.server.v1_9_R2.ItemStack asNMSCopy(ItemStack item) {
        if (item == null || item.getType() == null || item.getType() == Material.AIR) {
            return null;
        }
        net.minecraft.server.v1_9_R2.ItemStack copy = new net.minecraft.server.v1_9_R2.ItemStack(item.getType(),
                item.getAmount(), item.getDurability());
        ItemMeta meta = item.getItemMeta();
        if (meta instanceof CraftMetaItem && !((CraftMetaItem) meta).getUnhandledTags().isEmpty()) {
            copy.setTag(((CraftMetaItem) meta).getUnhandledTags().clone());
        }
        copy.setBukkitCopy(item.clone());
        return copy;
    }

    /** An API item with the server item's values and tags. */
    public static CraftItemStack asCraftMirror(net.minecraft.server.v1_9_R2.ItemStack original) {
        if (original == null) {
            return new CraftItemStack(Material.AIR, 0, (short) 0);
        }
        CraftItemStack item = new CraftItemStack(original.getMaterial(), original.getCount(), (short) original.getData());
        ItemStack rest = original.getBukkitCopy();
        if (rest != null) {
            item.addUnsafeEnchantments(rest.getEnchantments());
        }
        ItemMeta meta = rest != null && rest.getType() == item.getType() ? rest.getItemMeta() : item.getItemMeta();
        if (meta instanceof CraftMetaItem) {
            ((CraftMetaItem) meta).setUnhandledTags(original.hasTag() ? original.getTag().clone()
                    : new net.minecraft.server.v1_9_R2.NBTTagCompound());
            item.setItemMeta(meta);
        }
        return item;
    }
}
