/*
 * Fills player menu placeholders from the required PlayerMenu parameter: the id and size of the
 * underlying menu, and the name and UUID of the player it belongs to.
 */
package com.jallazo.spigot.lib.placeholders.replacers;

import com.jallazo.spigot.lib.menu.menus.PlayerMenu;
import com.jallazo.spigot.lib.params.Params;

/**
 * Replaces placeholders relating to the {@link PlayerMenu} object.
 */
public class PlayerMenuReplacer extends BasePlaceholderReplacer {

  public PlayerMenuReplacer() {
    super("player_menu", true, true, PlayerMenu.class);
  }

  @Override
  public String handleReplace(String original, Params params) {
    final PlayerMenu playerMenu = params.getParam(PlayerMenu.class);

    original = strReplace(original, "id", playerMenu.getMenu().getId());
    original = strReplace(original, "size", playerMenu.getMenu().getSize());
    original = strReplace(original, "player_name", playerMenu.getPlayer().getName());
    // The UUID is converted with toString, which gives the hyphenated 36-character form.
    original = strReplace(original, "player_uuid", playerMenu.getPlayer().getUniqueId().toString());

    return original;
  }

}
