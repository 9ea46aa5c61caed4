/*
 * Captures the block the creator's player clicks, cancels the interaction and passes the clicked
 * block to callConsumer. An optional set of Actions, given through setActions, narrows which
 * clicks count. Clicks by other players, or with an action outside the set, are left untouched.
 */
package com.jallazo.spigot.lib.creator.creators;

import com.jallazo.spigot.lib.creator.BaseCreator;
import com.jallazo.spigot.lib.plugin.CSPlugin;

import java.util.Set;
import java.util.UUID;
import java.util.function.BiFunction;

import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

/**
 * Creator to listen for player's interacting with blocks
 *
 * @param <T> Plugin to associate with the listener
 */
public class BlockInteractCreator<T extends CSPlugin> extends BaseCreator<T, PlayerInteractEvent, Block> {

  /**
   * Null accepts every action; a set accepts only its members.
   */
  private Set<Action> actions;

  /**
   * See {@link BaseCreator}
   */
  public BlockInteractCreator(T plugin, UUID playerUuid, BiFunction<BlockInteractCreator<T>, Block, Boolean> consumer,
      long timeout) {
    super(plugin, playerUuid, consumer, timeout);
  }

  public BlockInteractCreator<T> setActions(Set<Action> actions) {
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
    // getClickedBlock is null for clicks in the air, and that null is passed on unchanged when the
    // action is allowed.
    callConsumer(event.getClickedBlock());
  }
}
