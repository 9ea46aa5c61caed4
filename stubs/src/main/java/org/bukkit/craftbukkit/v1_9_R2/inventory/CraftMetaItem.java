// Stand-in for the CraftBukkit type org.bukkit.craftbukkit.v1_9_R2.inventory.CraftMetaItem (a plain replacement written from its callers, see README).
package org.bukkit.craftbukkit.v1_9_R2.inventory;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import net.minecraft.server.v1_9_R2.NBTTagCompound;

import org.bukkit.Material;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.meta.ItemMeta;

/** Item meta as a plain value: name, lore, flags, unbreakable, model data and the tags the API does not know. */
public class CraftMetaItem implements ItemMeta {
    private String displayName;
    private List<String> lore;
    private Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);
    private boolean unbreakable;
    private Integer customModelData;
    private NBTTagCompound unhandledTags = new NBTTagCompound();

    /** A fresh meta for the material: skull and potion items get their own kinds; air has none. */
    public static ItemMeta forType(Material type) {
        if (type == null || type == Material.AIR) {
            return null;
        }
        // Only skull and potion items get their own meta kinds here. The real item factory also
        // has dedicated metas for books, leather armour, banners, fireworks, maps and others,
        // which all fall to the plain meta below.
        switch (type) {
            case SKULL_ITEM:
                return new CraftMetaSkull();
            case POTION:
            case SPLASH_POTION:
            case LINGERING_POTION:
                return new CraftMetaPotion();
            default:
                return new CraftMetaItem();
        }
    }

    public NBTTagCompound getUnhandledTags() {
        return unhandledTags;
    }

    public void setUnhandledTags(NBTTagCompound tags) {
        this.unhandledTags = tags;
    }

    @Override
    public boolean hasDisplayName() {
        return displayName != null && !displayName.isEmpty();
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public void setDisplayName(String name) {
        this.displayName = name;
    }

    @Override
    public boolean hasLore() {
        return lore != null && !lore.isEmpty();
    }

    @Override
    public List<String> getLore() {
        return lore == null ? null : new ArrayList<>(lore);
    }

    @Override
    public void setLore(List<String> lore) {
        this.lore = lore == null ? null : new ArrayList<>(lore);
    }

    @Override
    public void addItemFlags(ItemFlag... flags) {
        for (ItemFlag flag : flags) {
            this.flags.add(flag);
        }
    }

    @Override
    public Set<ItemFlag> getItemFlags() {
        return EnumSet.copyOf(flags.isEmpty() ? EnumSet.noneOf(ItemFlag.class) : flags);
    }

    @Override
    public boolean isUnbreakable() {
        return unbreakable;
    }

    @Override
    public void setUnbreakable(boolean unbreakable) {
        this.unbreakable = unbreakable;
    }

    @Override
    public boolean hasCustomModelData() {
        return customModelData != null;
    }

    @Override
    public int getCustomModelData() {
        if (customModelData == null) {
            throw new IllegalStateException("We don't have CustomModelData! Check hasCustomModelData first!");
        }
        return customModelData;
    }

    @Override
    public void setCustomModelData(Integer data) {
        this.customModelData = data;
    }

    @Override
    public CraftMetaItem clone() {
        try {
            CraftMetaItem copy = (CraftMetaItem) super.clone();
            copy.lore = lore == null ? null : new ArrayList<>(lore);
            copy.flags = EnumSet.copyOf(getItemFlags());
            copy.unhandledTags = unhandledTags.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new Error(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || o.getClass() != getClass()) {
            return false;
        }
        CraftMetaItem other = (CraftMetaItem) o;
        return Objects.equals(displayName, other.displayName) && Objects.equals(lore, other.lore)
                && flags.equals(other.flags) && unbreakable == other.unbreakable
                && Objects.equals(customModelData, other.customModelData) && unhandledTags.equals(other.unhandledTags);
    }

    @Override
    public int hashCode() {
        return Objects.hash(displayName, lore, flags, unbreakable, customModelData, unhandledTags);
    }

    @Override
    public String toString() {
        return "meta{" + (displayName != null ? "name='" + displayName + "'" : "")
                + (lore != null ? " lore=" + lore : "") + (unhandledTags.isEmpty() ? "" : " tags=" + unhandledTags) + "}";
    }
}
