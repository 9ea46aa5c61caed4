/*
 * Pairs an enchantment with the level to apply for it.
 */
package com.jallazo.spigot.lib.item;

import org.bukkit.enchantments.Enchantment;

public interface ItemEnchant {

  Enchantment getEnchantment();

  int getLevel();

}
