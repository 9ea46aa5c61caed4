/*
 * Captures the item the creator's player is holding when they interact, cancels the interaction
 * and passes that ItemStack to callConsumer. An optional set of Actions, given through setActions,
 * limits which interactions count. Events from other players, or with unlisted actions, pass
 * through untouched.
 */
package com.jallazo.spigot.lib.creator.creators;

import com.jallazo.spigot.lib.creator.BaseCreator;
import com.jallazo.spigot.lib.plugin.CSPlugin;

import java.util.Set;
import java.util.UUID;
import java.util.function.BiFunction;

import org.bukkit.event.EventHandler;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Creator to listen for player's interacting with {@link ItemStack}s
 *
 * @param <T> Plugin to associate with the listener
 */
public class ItemStackInteractCreator<T extends CSPlugin> extends BaseCreator<T, PlayerInteractEvent, ItemStack> {

  /**
   * Null accepts every action.
   */
  private Set<Action> actions;

  /**
   * See {@link BaseCreator}
   */
  public ItemStackInteractCreator(T plugin, UUID playerUuid, BiFunction<ItemStackInteractCreator<T>, ItemStack, Boolean> consumer,
      long timeout) {
    super(plugin, playerUuid, consumer, timeout);
  }

  public ItemStackInteractCreator<T> setActions(Set<Action> actions) {
    this.actions = actions;
    return this;
  }

  @Override
  @EventHandler
  @SuppressWarnings("unused")
  public void handle(PlayerInteractEvent event) {
    if (event == null || !isPlayer(event.getPlayer())) {
      return;
    }

    if (actions != null && !actions.contains(event.getAction())) {
      return;
    }

    event.setCancelled(true);
    // getItem is null when the hand is empty, and that null reaches the consumer unchanged.
    callConsumer(event.getItem());
  }
}
