// Stand-in for the CraftBukkit type org.bukkit.craftbukkit.v1_9_R2.inventory.CraftInventoryView (a plain replacement written from its callers, see README).
package org.bukkit.craftbukkit.v1_9_R2.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

/**
 * Returns the inventories exactly as passed in; CraftBukkit instead takes the bottom from the
 * player's own inventory.
 */
public class CraftInventoryView extends InventoryView {
    private final HumanEntity player;
    private final Inventory top;
    private final Inventory bottom;

    public CraftInventoryView(HumanEntity player, Inventory top, Inventory bottom) {
        this.player = player;
        this.top = top;
        this.bottom = bottom;
    }

    @Override
    public Inventory getTopInventory() {
        return top;
    }

    @Override
    public Inventory getBottomInventory() {
        return bottom;
    }

    @Override
    public HumanEntity getPlayer() {
        return player;
    }
}
