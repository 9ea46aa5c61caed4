// Stand-in for the Bukkit API type org.bukkit.inventory.meta.ItemMeta (a plain replacement written from its callers, see README).
package org.bukkit.inventory.meta;

import java.util.List;
import java.util.Set;

import org.bukkit.inventory.ItemFlag;

public interface ItemMeta extends Cloneable {
    void addItemFlags(ItemFlag... flags);

    int getCustomModelData();

    String getDisplayName();

    Set<ItemFlag> getItemFlags();

    List<String> getLore();

    boolean hasCustomModelData();

    boolean hasDisplayName();

    boolean hasLore();

    boolean isUnbreakable();

    void setCustomModelData(Integer data);

    void setDisplayName(String name);

    void setLore(List<String> lore);

    void setUnbreakable(boolean unbreakable);

    ItemMeta clone();
}
