/*
 * Base for creators that read the player's next chat message and convert it to a value of type V.
 * handle cancels the chat so the text is not broadcast. It then builds a Params context holding
 * the event, player and raw message. The result of the subclass's formatMessage goes to
 * callConsumer.
 */
package com.jallazo.spigot.lib.creator.creators.chat;

import com.jallazo.spigot.lib.creator.BaseCreator;
import com.jallazo.spigot.lib.params.Params;
import com.jallazo.spigot.lib.plugin.CSPlugin;

import java.util.UUID;
import java.util.function.BiFunction;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.player.AsyncPlayerChatEvent;

/**
 * Creator for listening for the players next chat message
 *
 * @param <T> Type of plugin
 */
public abstract class ChatResponseCreator<T extends CSPlugin, V> extends BaseCreator<T, AsyncPlayerChatEvent, V> {

  public ChatResponseCreator(T plugin, UUID playerUuid, BiFunction<? extends ChatResponseCreator<T, V>, V, Boolean> consumer,
      long timeout) {
    super(plugin, playerUuid, consumer, timeout);
  }

  /**
   * The async chat event may fire off the main server thread, so formatMessage runs there too.
   */
  @Override
  @EventHandler(priority = EventPriority.LOWEST)
  public void handle(AsyncPlayerChatEvent event) {
    if (event == null || !isPlayer(event.getPlayer())) {
      return;
    }

    event.setCancelled(true);
    callConsumer(formatMessage(event.getMessage(),
        new Params(event, event.getPlayer()).addParam("message", event.getMessage())));
  }

  /**
   * Implementations return the converted value or null for unusable text; either result is passed
   * to callConsumer.
   */
  public abstract V formatMessage(String message, Params context);
}
