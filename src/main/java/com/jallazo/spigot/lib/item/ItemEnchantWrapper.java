/*
 * Stores an enchantment and a level exactly as passed; ItemWrapper.getEnchants creates these and
 * then filters out null enchantments and levels under one.
 */
package com.jallazo.spigot.lib.item;

import org.bukkit.enchantments.Enchantment;

public class ItemEnchantWrapper implements ItemEnchant {

  private Enchantment enchantment;
  private int level;

  public ItemEnchantWrapper(Enchantment enchantment, int level) {
    this.enchantment = enchantment;
    this.level = level;
  }

  @Override
  public Enchantment getEnchantment() {
    return enchantment;
  }

  @Override
  public int getLevel() {
    return level;
  }
}
