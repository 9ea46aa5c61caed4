/*
 * Resolves a chat reply to an online Player, first as a player name and then as a UUID string. If
 * neither lookup yields an online player, it sends back the invalid-player message with the chat
 * context and returns null.
 */
package com.jallazo.spigot.lib.creator.creators.chat;

import com.jallazo.spigot.lib.creator.CreatorMessage;
import com.jallazo.spigot.lib.params.Params;
import com.jallazo.spigot.lib.plugin.CSPlugin;
import com.jallazo.spigot.lib.service.Message;

import java.util.UUID;
import java.util.function.BiFunction;

import org.bukkit.entity.Player;

/**
 * Creator to get an online {@link Player} being typed in chat
 *
 * @param <T> Plugin to associate with the creator
 */
public class PlayerResponseCreator<T extends CSPlugin> extends ChatResponseCreator<T, Player> {

  /**
   * See {@link ChatResponseCreator}
   */
  public PlayerResponseCreator(T plugin, UUID playerUuid, BiFunction<PlayerResponseCreator<T>, Player, Boolean> consumer,
      long timeout) {
    super(plugin, playerUuid, consumer, timeout);
  }

  public Message getInvalidFormatMessage() {
    return CreatorMessage.CREATOR_INVALID_PLAYER;
  }

  @Override
  public Player formatMessage(String message, Params context) {
    // The name lookup runs first; the text is parsed as a UUID only when it finds nobody.
    Player player = getPlugin().getServer().getPlayer(message);
    try {
      if (player == null) {
        player = getPlugin().getServer().getPlayer(UUID.fromString(message));
      }
    } catch (IllegalArgumentException e) {
      // UUID.fromString throws IllegalArgumentException for text that is not a UUID, such as an
      // unmatched name, which then counts as not found.
      player = null;
    }

    // Only a player reported as online is accepted.
    if (player != null && player.isOnline()) {
      return player;
    }

    getInvalidFormatMessage().send(getPlayer(), context);
    return null;
  }
}
