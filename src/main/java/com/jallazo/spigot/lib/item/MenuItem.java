/*
 * Describes an item placed in a menu, with its slots, action strings and animation flag, an Item
 * resolved from Params, and a click handler that takes the click type and Params.
 */
package com.jallazo.spigot.lib.item;

import com.jallazo.spigot.lib.file.FileWriteable;
import com.jallazo.spigot.lib.params.Params;

import java.util.List;
import java.util.Set;

import org.bukkit.event.inventory.ClickType;

public interface MenuItem extends FileWriteable {

  int getSlot();

  Set<Integer> getSlots();

  List<String> getActions();

  boolean isAnimated();

  Item getItem(Params params);

  MenuItem setItem(Item item);

  MenuItem setSlot(int slot);

  MenuItem setAnimated(boolean animated);

  void click(ClickType type, Params params);

  MenuItem clone();

}
