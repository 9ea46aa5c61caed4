/*
 * Watches for the creator's player opening an inventory, cancels the open so the window does not
 * appear, and gives the Inventory that was about to open to the consumer.
 */
package com.jallazo.spigot.lib.creator.creators;

import com.jallazo.spigot.lib.creator.BaseCreator;
import com.jallazo.spigot.lib.plugin.CSPlugin;

import java.util.UUID;
import java.util.function.BiFunction;

import org.bukkit.event.EventHandler;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.inventory.Inventory;

/**
 * Creator to listen for inventory opens
 *
 * @param <T> Plugin to associate with the listener
 */
public class InventoryOpenCreator<T extends CSPlugin> extends BaseCreator<T, InventoryOpenEvent, Inventory> {

  /**
   * See {@link BaseCreator}
   */
  public InventoryOpenCreator(T plugin, UUID playerUuid, BiFunction<InventoryOpenCreator<T>, Inventory, Boolean> consumer,
      long timeout) {
    super(plugin, playerUuid, consumer, timeout);
  }

  @Override
  @EventHandler
  @SuppressWarnings("unused")
  public void handle(InventoryOpenEvent event) {
    // Opens by anyone other than the creator's player return before cancelling, so their windows
    // open as usual.
    if (event == null || !isPlayer(event.getPlayer())) {
      return;
    }

    event.setCancelled(true);
    callConsumer(event.getInventory());
  }
}
