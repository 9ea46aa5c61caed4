package com.jallazo.spigot.lib.action.tasks;

import com.jallazo.spigot.lib.CSRegistry;
import com.jallazo.spigot.lib.action.TaskStatus;
import com.jallazo.spigot.lib.exception.ActionException;
import com.jallazo.spigot.lib.hook.hooks.EssentialsHook;
import com.jallazo.spigot.lib.item.Item;
import com.jallazo.spigot.lib.item.items.ItemWrapper;
import com.jallazo.spigot.lib.params.Params;

import lombok.SneakyThrows;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Gives an item to a player. The item comes from a fixed item, an Item param or the task value, in
 * that order.
 */
public class GiveItemTask extends OnlinePlayerTask {

    private Item item;

    /**
     * Constructor - constructs the required values for
     * this task.
     */
    public GiveItemTask() {
        super("give-item", null);
    }

    /**
     * Constructor - constructs the required values for
     * this task.
     *
     * @param player {@link Player} The player to give an
     *               item to
     */
    public GiveItemTask(Player player) {
        super("give-item", player);
    }

    /**
     * Constructor - constructs the required values for
     * this task.
     *
     * @param player {@link Player} The player to give an
     *               item to
     * @param item   {@link Item} The item to give the
     *               player
     */
    public GiveItemTask(Player player, Item item) {
        super("give-item", player);
        this.item = item;
    }

    @Override
    public GiveItemTask getTask(String value, Params params) {
        // The copy keeps this task's item, so an item fixed in the constructor carries over to
        // every task built from it.
        GiveItemTask giveItem = new GiveItemTask(params.getParam(Player.class), item);
        giveItem.setValue(value);
        return giveItem;
    }

    @Override
    @SneakyThrows
    public TaskStatus runTask(Params params) {
        Player player = this.getPlayer(params);

        String value = this.getValue(params);
        ItemStack itemstack = null;

        // The item is resolved for this run only, so a later run takes its own Item param or value.
        Item item = this.item;
        if(item == null && params.hasRequiredParams(Item.class)) {
            item = params.getParam(Item.class);
        }

        // With no fixed item and no Item param, the raw value is wrapped as an item definition.
        if(item == null) {
            item = new ItemWrapper(value);
        }

        // A value that gives no material is looked up through Essentials, but only when that hook
        // is enabled.
        if(item.getMaterial() == null && EssentialsHook.hasBeenEnabled()) {
            itemstack = EssentialsHook.getItem(value);
        }

        // The item is built only if Essentials gave nothing and the item has a material.
        if(itemstack == null && item.getMaterial() != null) {
            itemstack = item.build(params);
        }

        // Neither route produced a stack, so the value names no usable item.
        if(itemstack == null) {
            throw new ActionException("Unable to run the give-item task as the value '%s' is not a valid item", false, value);
        }

        this.giveItem(player, itemstack);
        return TaskStatus.CONTINUE;
    }

    /**
     * Gives an item to a specified player. If their
     * inventory is full, the item will be dropped on the
     * floor next to the player
     *
     * @param player {@link Player} The player to give the item to
     * @param item   {@link ItemStack} The item to give the player
     */
    private void giveItem(Player player, ItemStack item) {
        // Inventory and world changes are scheduled on the main thread.
        CSRegistry.registry().tasks().runSync(() -> {
            // firstEmpty returns -1 when no slot is free. The stack is then dropped half a block
            // above the player's position.
            if(player.getInventory().firstEmpty() < 0) {
                Location location = player.getLocation();

                // getLocation returns a new Location, so this offset does not move the player.
                location.add(0.0, 0.5, 0.0);
                player.getLocation().getWorld().dropItemNaturally(location, item);
                return;
            }

            player.getInventory().addItem(item);
        });
    }
}
