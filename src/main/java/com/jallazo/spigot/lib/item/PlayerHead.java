/*
 * An Item tied to a player given as a string, also available as an OfflinePlayer.
 */
package com.jallazo.spigot.lib.item;

import org.bukkit.OfflinePlayer;

public interface PlayerHead extends Item {

  boolean isSamePlayer(String player);

  String getPlayer();

  OfflinePlayer getPlayerObject();

  PlayerHead setPlayer(String player);

}
