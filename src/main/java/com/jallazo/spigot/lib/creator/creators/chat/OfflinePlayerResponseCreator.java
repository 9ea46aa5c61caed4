package com.jallazo.spigot.lib.creator.creators.chat;

import com.jallazo.spigot.lib.creator.CreatorMessage;
import com.jallazo.spigot.lib.params.Params;
import com.jallazo.spigot.lib.plugin.CSPlugin;
import com.jallazo.spigot.lib.service.Message;

import java.util.UUID;
import java.util.function.BiFunction;

import org.bukkit.OfflinePlayer;

/**
 * Creator to get an {@link OfflinePlayer} being typed in chat
 *
 * @param <T> Plugin to associate with the creator
 */
public class OfflinePlayerResponseCreator<T extends CSPlugin> extends ChatResponseCreator<T, OfflinePlayer> {

  /**
   * See {@link ChatResponseCreator}
   */
  public OfflinePlayerResponseCreator(T plugin, UUID playerUuid, BiFunction<OfflinePlayerResponseCreator<T>, OfflinePlayer, Boolean> consumer,
      long timeout) {
    super(plugin, playerUuid, consumer, timeout);
  }

  public Message getInvalidFormatMessage() {
    return CreatorMessage.CREATOR_INVALID_OFFLINE_PLAYER;
  }

  /**
   * The reply is tried as a name first, then, when no player who has joined goes by that name, as a
   * UUID string. Text that is not a valid UUID is then treated as not found.
   */
  @Override
  public OfflinePlayer formatMessage(String message, Params context) {
    OfflinePlayer offlinePlayer = getPlugin().getServer().getOfflinePlayer(message);
    try {
      if (offlinePlayer == null || !offlinePlayer.hasPlayedBefore()) {
        offlinePlayer = getPlugin().getServer().getOfflinePlayer(UUID.fromString(message));
      }
    } catch (IllegalArgumentException e) {
      offlinePlayer = null;
    }

    // A player who has never joined this server is rejected even when a lookup returned one.
    if (offlinePlayer != null && offlinePlayer.hasPlayedBefore()) {
      return offlinePlayer;
    }

    getInvalidFormatMessage().send(getPlayer(), context);
    return null;
  }
}
