package com.jallazo.spigot.lib.creator.creators.chat;

import com.jallazo.spigot.lib.params.Params;
import com.jallazo.spigot.lib.plugin.CSPlugin;

import java.util.UUID;
import java.util.function.BiFunction;

/**
 * Creator to get a string being typed in chat
 *
 * @param <T> Plugin to associate with the creator
 */
public class StringResponseCreator<T extends CSPlugin> extends ChatResponseCreator<T, String> {

  /**
   * See {@link ChatResponseCreator}
   */
  public StringResponseCreator(T plugin, UUID playerUuid, BiFunction<StringResponseCreator<T>, String, Boolean> consumer,
      long timeout) {
    super(plugin, playerUuid, consumer, timeout);
  }

  /**
   * Every reply is accepted unchanged. This step never rejects input or sends an invalid-format
   * message.
   */
  @Override
  public String formatMessage(String message, Params context) {
    return message;
  }
}
