/*
 * Parses the chat reply as a double. When parsing fails, it sends the player the message from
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
 * Creator to get a double being typed in chat
 *
 * @param <T> Plugin to associate with the creator
 */
public class DoubleResponseCreator<T extends CSPlugin> extends ChatResponseCreator<T, Double> {

  /**
   * See {@link ChatResponseCreator}
   */
  public DoubleResponseCreator(T plugin, UUID playerUuid, BiFunction<DoubleResponseCreator<T>, Double, Boolean> consumer,
      long timeout) {
    super(plugin, playerUuid, consumer, timeout);
  }

  /**
   * Overriding this changes the feedback; returning null sends none.
   */
  public Message getInvalidFormatMessage() {
    return CreatorMessage.CREATOR_INVALID_DOUBLE;
  }

  @Override
  public Double formatMessage(String message, Params context) {
    try {
      // parseDouble trims surrounding whitespace and accepts forms such as "2.5", "-3", "1e3"
      // (1000.0) and "NaN".
      return Double.parseDouble(message);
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
