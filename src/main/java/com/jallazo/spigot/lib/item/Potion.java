/*
 * An Item that carries potion data and effects, with the potion type, the extended and upgraded
 * flags and the effects all set from strings.
 */
package com.jallazo.spigot.lib.item;

import java.util.List;

import org.bukkit.potion.PotionData;
import org.bukkit.potion.PotionEffect;

public interface Potion extends Item {

  PotionData getPotionData();

  List<PotionEffect> getEffects();

  Potion setPotionType(String potionType);

  Potion setExtended(String extended);

  Potion setUpgraded(String upgraded);

  Potion setEffects(List<String> effects);

}
