/*
 * Turns a click by the creator's player in an inventory window into a raw slot number for the
 * consumer. Each click passes filters in turn: it must hit a real inventory slot, match the
 * optional inventory types and click actions, and, when required, land on an empty slot. The
 * builder-style setters configure these filters before events arrive. handleClose can end the wait
 * early through callTimeout when timeoutOnClose is on.
 */
package com.jallazo.spigot.lib.creator.creators;

import com.jallazo.spigot.lib.creator.BaseCreator;
import com.jallazo.spigot.lib.plugin.CSPlugin;

import java.util.Set;
import java.util.UUID;
import java.util.function.BiFunction;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.ItemStack;

/**
 * Creator to listen for players interacting with inventory slots
 *
 * @param <T> Plugin to associate with the listener
 */
public class InventoryRawSlotCreator<T extends CSPlugin> extends BaseCreator<T, InventoryClickEvent, Integer> {

  /**
   * When true, clicks on occupied slots are blocked but never reach the consumer.
   */
  private boolean requireEmpty;
  private boolean timeoutOnClose;
  /**
   * A null types or actions set disables that filter; a set limits matches to its members.
   */
  private Set<InventoryType> types;
  private Set<InventoryAction> actions;

  /**
   * See {@link BaseCreator}
   */
  public InventoryRawSlotCreator(T plugin, UUID playerUuid,
      BiFunction<InventoryRawSlotCreator<T>, Integer, Boolean> consumer, long timeout) {
    super(plugin, playerUuid, consumer, timeout);
  }

  public InventoryRawSlotCreator<T> setRequireEmpty(boolean requireEmpty) {
    this.requireEmpty = requireEmpty;
    return this;
  }

  public InventoryRawSlotCreator<T> setTimeoutOnClose(boolean timeoutOnClose) {
    this.timeoutOnClose = timeoutOnClose;
    return this;
  }

  public InventoryRawSlotCreator<T> setTypes(Set<InventoryType> types) {
    this.types = types;
    return this;
  }

  public InventoryRawSlotCreator<T> setActions(Set<InventoryAction> actions) {
    this.actions = actions;
    return this;
  }

  /**
   * LOWEST priority makes this listener run before handlers at higher priorities, so they see the
   * cancellation.
   */
  @Override
  @EventHandler(priority = EventPriority.LOWEST)
  @SuppressWarnings("unused")
  public void handle(InventoryClickEvent event) {
    if (event == null || !isPlayer(event.getWhoClicked())) {
      return;
    }

    // Clicks outside the window, or with no clicked inventory, have no slot to report.
    if (event.getClickedInventory() == null || InventoryType.SlotType.OUTSIDE.equals(event.getSlotType())) {
      return;
    }

    if (types != null && !types.contains(event.getClickedInventory().getType())) {
      return;
    }

    if (actions != null && !actions.contains(event.getAction())) {
      return;
    }

    // Cancelling comes before the empty check, so a click on an occupied slot is still blocked
    // even though the consumer is skipped.
    event.setCancelled(true);

    // getSlot indexes within the clicked inventory, so it reads the right item whether the top or
    // bottom inventory was clicked.
    ItemStack item = event.getClickedInventory().getItem(event.getSlot());

    if (requireEmpty && item != null) {
      return;
    }

    // The raw slot counts across the whole view: in a 27-slot chest, top slots are 0 to 26 and the
    // first slot of the player inventory below is 27.
    callConsumer(event.getRawSlot());
  }

  @EventHandler(priority = EventPriority.LOWEST)
  @SuppressWarnings("unused")
  public void handleClose(InventoryCloseEvent event) {
    // Without timeoutOnClose, closing the window leaves the creator waiting for a click.
    if (!timeoutOnClose) {
      return;
    }

    if (event == null || !isPlayer(event.getPlayer())) {
      return;
    }

    callTimeout();
  }
}
