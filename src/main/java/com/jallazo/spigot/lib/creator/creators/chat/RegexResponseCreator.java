package com.jallazo.spigot.lib.creator.creators.chat;

import com.jallazo.spigot.lib.creator.CreatorMessage;
import com.jallazo.spigot.lib.params.Params;
import com.jallazo.spigot.lib.plugin.CSPlugin;
import com.jallazo.spigot.lib.service.Message;

import java.util.UUID;
import java.util.function.BiFunction;
import java.util.regex.Pattern;

/**
 * Creator to get a string being typed in chat that matches a pattern
 *
 * @param <T> Plugin to associate with the creator
 */
public class RegexResponseCreator<T extends CSPlugin> extends ChatResponseCreator<T, String> {

  private Pattern pattern;

  /**
   * See {@link ChatResponseCreator}
   */
  public RegexResponseCreator(T plugin, UUID playerUuid, Pattern pattern, BiFunction<RegexResponseCreator<T>, String, Boolean> consumer,
      long timeout) {
    super(plugin, playerUuid, consumer, timeout);

    this.pattern = pattern;
  }

  public Message getInvalidFormatMessage() {
    return CreatorMessage.CREATOR_INVALID_REGEX;
  }

  @Override
  public String formatMessage(String message, Params context) {
    // find() matches anywhere in the reply, so the pattern "\\d" accepts "abc1". Use the anchors ^
    // and $ in the pattern to require a full match.
    if (!pattern.matcher(message).find()) {
      // The pattern text is added under "pattern" so the invalid-format message can show it.
      context.addParam("pattern", pattern.pattern());
      getInvalidFormatMessage().send(getPlayer(), context);
      return null;
    }

    return message;
  }
}
