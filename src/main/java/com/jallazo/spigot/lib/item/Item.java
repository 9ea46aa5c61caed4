/*
 * Describes a configurable item that can be written to config files and read from or written as
 * JSON. Its setters take text values and return the item so calls can be chained, while its
 * getters return typed values such as a Material, an amount, item flags and an
 * enchantment-to-level map. build turns these values into a Bukkit ItemStack, and build(Params)
 * first stores the given params on the item and then delegates to build.
 */
package com.jallazo.spigot.lib.item;

import com.jallazo.spigot.lib.compatibility.item.ItemData;
import com.jallazo.spigot.lib.connectors.formatter.JsonReadable;
import com.jallazo.spigot.lib.connectors.formatter.JsonWriteable;
import com.jallazo.spigot.lib.file.FileWriteable;
import com.jallazo.spigot.lib.params.Params;

import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;

public interface Item extends Cloneable, FileWriteable, JsonReadable, JsonWriteable {

  Params getParams();

  Item setParams(Params params);

  Material getMaterial();

  Item setMaterial(String material);

  short getData();

  Item setData(String data);

  ItemData getItemData();

  int getAmount();

  Item setAmount(String amount);

  int getDamage();

  Item setDamage(String damage);

  int getModel();

  Item setModel(String model);

  String getName();

  Item setName(String name);

  List<String> getLore();

  Item setLore(List<String> lore);

  List<ItemFlag> getFlags();

  Item setFlags(List<String> flags);

  List<String> getTags();

  Item setTags(List<String> tags);

  Map<Enchantment, Integer> getEnchants();

  Item setEnchants(List<String> enchants);

  boolean isGlowing();

  Item setGlow(String glow);

  boolean isUnbreakable();

  Item setUnbreakable(String unbreakable);

  ItemStack getItem();

  ItemStack build();

  default ItemStack build(Params params) {
    // The params stay on the item after this call, so later getters and builds resolve against
    // them too.
    this.setParams(params);
    return this.build();
  };

  Item clone();

}
