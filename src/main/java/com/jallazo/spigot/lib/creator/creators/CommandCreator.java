/*
 * Intercepts commands typed by the creator's player, cancelling the preprocess event so the
 * command never runs, and hands the typed text to the consumer.
 */
package com.jallazo.spigot.lib.creator.creators;

import com.jallazo.spigot.lib.creator.BaseCreator;
import com.jallazo.spigot.lib.plugin.CSPlugin;

import java.util.UUID;
import java.util.function.BiFunction;

import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

/**
 * Creator to listen for command preprocesses
 *
 * @param <T> Plugin to associate with the listener
 */
public class CommandCreator<T extends CSPlugin> extends BaseCreator<T, PlayerCommandPreprocessEvent, String> {

  /**
   * See {@link BaseCreator}
   */
  public CommandCreator(T plugin, UUID playerUuid, BiFunction<CommandCreator<T>, String, Boolean> consumer,
      long timeout) {
    super(plugin, playerUuid, consumer, timeout);
  }

  @Override
  @EventHandler
  @SuppressWarnings("unused")
  public void handle(PlayerCommandPreprocessEvent event) {
    if (event == null || !isPlayer(event.getPlayer())) {
      return;
    }

    // The string passed on is the whole message as typed, leading slash and arguments included,
    // for example "/spawn 3".
    event.setCancelled(true);
    callConsumer(event.getMessage());
  }
}
