/*
 * Parses the chat reply as an int. When parsing fails, it sends the player the message from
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
 * Creator to get a integer being typed in chat
 *
 * @param <T> Plugin to associate with the creator
 */
public class IntegerResponseCreator<T extends CSPlugin> extends ChatResponseCreator<T, Integer> {

  /**
   * See {@link ChatResponseCreator}
   */
  public IntegerResponseCreator(T plugin, UUID playerUuid, BiFunction<IntegerResponseCreator<T>, Integer, Boolean> consumer,
      long timeout) {
    super(plugin, playerUuid, consumer, timeout);
  }

  /**
   * Overriding this changes the feedback; returning null sends none.
   */
  public Message getInvalidFormatMessage() {
    return CreatorMessage.CREATOR_INVALID_INTEGER;
  }

  @Override
  public Integer formatMessage(String message, Params context) {
    try {
      // parseInt allows no spaces or decimals: "42" gives 42, while " 42", "4.0" and "2147483648"
      // (one past Integer.MAX_VALUE) all reach the catch block.
      return Integer.parseInt(message);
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
