/*
 * Resolves "string" placeholders to locale messages. The value part of each placeholder is taken
 * as a message id, looked up in the registry's locale store for the chosen language, and
 * substituted only when the entry is a LocaleString. The language comes from the Player parameter
 * when one is present and non-null, else from the registry's LOCALE setting.
 */
package com.jallazo.spigot.lib.placeholders.replacers;

import com.jallazo.spigot.lib.CSRegistry;
import com.jallazo.spigot.lib.CSRegistrySetting;
import com.jallazo.spigot.lib.params.Params;
import com.jallazo.spigot.lib.placeholders.PlaceholderValue;
import com.jallazo.spigot.lib.plugin.language.LocaleEntry;
import com.jallazo.spigot.lib.plugin.language.LocaleString;

import org.bukkit.entity.Player;

/**
 * Automatically replaces locales in strings.
 */
public class LocaleReplacer extends BasePlaceholderReplacer {

  public LocaleReplacer() {
    super("locale", true, true);
  }

  @Override
  public String handleReplace(String original, Params params) {
    return strReplace(original, "string", new PlaceholderValue() {
      @Override
      public String handleReplace(String text, String placeholder, String id) {
        LocaleEntry entry =
            CSRegistry.registry().locale().getMessage(id, LocaleReplacer.this.getLocale(params));

        // Only a LocaleString entry supplies replacement text; otherwise the placeholder stays.
        if (entry instanceof LocaleString) text = text.replace(placeholder,
            ((LocaleString) entry).getValue());

        return text;
      }
    });
  }

  /**
   * Player is optional for this replacer, so a missing parameter or a null player both fall back
   * to the configured default locale.
   */
  private String getLocale(Params params) {
    if (!params.hasRequiredParams(Player.class)) return CSRegistrySetting.LOCALE.getStringValue();
    Player player = params.getParam(Player.class);

    return (player != null ? player.getLocale() : CSRegistrySetting.LOCALE.getStringValue());
  }

}
