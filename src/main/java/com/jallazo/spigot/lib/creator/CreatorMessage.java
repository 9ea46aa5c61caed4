/*
 * Chat messages shown when a creator rejects typed input, each pairing a locale key with default
 * text. The texts use & colour codes and the %message% placeholder, plus %pattern% for the regex
 * case, and every constant looks up its text through the registry's shared locale.
 */
package com.jallazo.spigot.lib.creator;

import com.jallazo.spigot.lib.CSRegistry;
import com.jallazo.spigot.lib.plugin.language.Locale;
import com.jallazo.spigot.lib.plugin.language.LocaleEntry;
import com.jallazo.spigot.lib.plugin.language.LocaleString;
import com.jallazo.spigot.lib.service.Message;

public enum CreatorMessage implements Message {

  // Creator - Inputs
  CREATOR_INVALID_DOUBLE(new LocaleString("creator.invalid.double",
      "&cThe value entered in chat '&7%message%&c' is not a valid Double")),
  CREATOR_INVALID_INTEGER(new LocaleString("creator.invalid.integer",
      "&cThe value entered in chat '&7%message%&c' is not a valid Integer")),
  CREATOR_INVALID_LONG(new LocaleString("creator.invalid.long",
      "&cThe value entered in chat '&7%message%&c' is not a valid Long")),
  CREATOR_INVALID_PLAYER(new LocaleString("creator.invalid.player",
      "&cThe value entered in chat '&7%message%&c' is not an online player")),
  CREATOR_INVALID_OFFLINE_PLAYER(new LocaleString("creator.invalid.offline.player",
      "&cThe value entered in chat '&7%message%&c' is a player that has never joined the server")),
  CREATOR_INVALID_REGEX(new LocaleString("creator.invalid.regex",
      "&cThe value entered in chat '&7%message%&c' does not match the RegEx pattern '&7%pattern%&c'")),
  ;

  /**
   * The key and fallback text, used both for the id and as the default entry.
   */
  private final LocaleEntry entry;

  private CreatorMessage(LocaleEntry entry) {
    this.entry = entry;
  }

  @Override
  public String getId() {
    return this.entry.getId();
  }

  @Override
  public Locale getLocale() {
    // Every constant resolves through the same registry locale rather than one of its own.
    return CSRegistry.registry().locale();
  }

  @Override
  public LocaleEntry getDefaultEntry() {
    return this.entry;
  }

}
