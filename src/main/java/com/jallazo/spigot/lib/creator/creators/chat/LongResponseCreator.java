/*
 * Parses the chat reply as a long. When parsing fails, it sends the player the message from
 * getInvalidFormatMessage, filled with the chat context, and returns null.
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
 * Creator to get a long being typed in chat
 *
 * @param <T> Plugin to associate with the creator
 */
public class LongResponseCreator<T extends CSPlugin> extends ChatResponseCreator<T, Long> {

  /**
   * See {@link ChatResponseCreator}
   */
  public LongResponseCreator(T plugin, UUID playerUuid, BiFunction<LongResponseCreator<T>, Long, Boolean> consumer,
      long timeout) {
    super(plugin, playerUuid, consumer, timeout);
  }

  /**
   * Overriding this changes the feedback; returning null sends none.
   */
  public Message getInvalidFormatMessage() {
    return CreatorMessage.CREATOR_INVALID_LONG;
  }

  @Override
  public Long formatMessage(String message, Params context) {
    try {
      // parseLong accepts only an optional sign and digits: "-7" gives -7, while "7L" or
      // "9223372036854775808" (beyond Long.MAX_VALUE) reach the catch block.
      return Long.parseLong(message);
    } catch (NumberFormatException e) {
      Player player = getPlayer();
      Message invalidFormat = getInvalidFormatMessage();

      // With no message configured, the failure is silent.
      if (invalidFormat == null) {
        return null;
      }

      invalidFormat.send(player, context);
    }

    return null;
  }
}
