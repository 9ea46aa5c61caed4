/*
 * Menu item backed by one Item and placed in one or more inventory slots, which can be read from
 * and written to a config section. Parsing reads slot, slots, animated and actions at the given
 * path, then asks the registry's parser for an Item at that same path, so item keys and menu keys
 * share one section. Rendering passes the params, extended with this menu item, into the held
 * Item. A click runs the configured action strings as an ActionList.
 */
package com.jallazo.spigot.lib.item.items;

import com.jallazo.spigot.lib.CSRegistry;
import com.jallazo.spigot.lib.action.ActionList;
import com.jallazo.spigot.lib.file.ConfigFile;
import com.jallazo.spigot.lib.file.FileParsable;
import com.jallazo.spigot.lib.item.Item;
import com.jallazo.spigot.lib.item.MenuItem;
import com.jallazo.spigot.lib.params.Params;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.event.inventory.ClickType;

/**
 * Implementation of {@link MenuItem} where the item and slot are included.
 *
 */
public class MenuItemWrapper implements MenuItem, FileParsable<MenuItemWrapper> {

  private Item item;
  /**
   * -1 means no single slot was set; slots holds every position, including this one when it is
   * set.
   */
  private int slot = -1;
  private boolean animated;

  private List<String> actions;

  private Set<Integer> slots = new HashSet<>();

  public MenuItemWrapper() {}

  public MenuItemWrapper(Item item, int slot) {
    this.item = item;
    this.slot = slot;

    this.slots.add(slot);
  }

  /**
   * Expects the source to have an item, because it is cloned; slots get a new set, so adding a
   * slot to one copy does not change the other.
   */
  public MenuItemWrapper(MenuItemWrapper wrapper) {
    this.item = wrapper.item.clone();
    this.slot = wrapper.getSlot();
    this.animated = wrapper.isAnimated();
    this.actions = wrapper.getActions();
    this.slots = new HashSet<>(wrapper.getSlots());
  }

  @Override
  public MenuItemWrapper clone() {
    return new MenuItemWrapper(this);
  }

  @Override
  public Class<MenuItemWrapper> getResultClass() {
    return MenuItemWrapper.class;
  }

  @Override
  public int getPriority() {
    return 1000;
  }

  @Override
  public boolean isParsable(String path, ConfigFile<?> file) {
    // Needs material, data and amount, plus either a slot key or a non-empty slots list; a section
    // with only material, data and amount is rejected.
    return hasFields(path, file, "material", "data", "amount") && (file.get(buildPath(path, "slot")) != null || !file.getIntegerList(buildPath(path, "slots")).isEmpty());
  }

  @Override
  public MenuItemWrapper parseFromFile(String path, ConfigFile<?> file) {

    // Both keys are merged: slot 3 with slots [4, 5] gives slots {3, 4, 5} and getSlot 3.
    if (file.get(buildPath(path, "slot")) != null) {
      this.slot = file.getInt(buildPath(path, "slot"));

      this.slots.add(this.slot);
    }

    this.slots.addAll(file.getIntegerList(buildPath(path, "slots"), new ArrayList<>()));
    this.animated = file.getBoolean(buildPath(path, "animated"), false);
    this.actions = file.getStringList(buildPath(path, "actions"));

    this.item = CSRegistry.registry().files().parser().parse(path, file, Item.class);

    return this;
  }

  @Override
  public ConfigFile<?> writeToFile(String path, ConfigFile<?> file) {
    // The single slot is written too, so getSlot gives it back after a reload; it is already part
    // of the merged slots list.
    if (this.slot != -1)
      file.set(buildPath(path, "slot"), this.slot);
    file.set(buildPath(path, "slots"), new ArrayList<>(this.slots));
    file.set(buildPath(path, "animated"), this.animated);
    file.set(buildPath(path, "actions"), this.actions);

    this.item.writeToFile(path, file);

    return file;
  }

  @Override
  public int getSlot() {
    return this.slot;
  }

  @Override
  public Set<Integer> getSlots() {
    return this.slots;
  }

  @Override
  public boolean isAnimated() {
    return this.animated;
  }

  @Override
  public List<String> getActions() {
    return this.actions;
  }

  protected Item getItem() {
    return this.item;
  }

  /**
   * Sets the params on the held item and returns that same instance, so the params from the latest
   * call stay on it.
   */
  @Override
  public Item getItem(Params params) {
    this.item.setParams(params.addParam(MenuItem.class, this));

    return this.item;
  }

  @Override
  public MenuItem setItem(Item item) {
    this.item = item;

    return this;
  }

  @Override
  public MenuItem setSlot(int slot) {
    this.slot = slot;

    return this;
  }

  @Override
  public MenuItem setAnimated(boolean animated) {
    this.animated = animated;

    return this;
  }

  @Override
  public void click(ClickType type, Params params) {
    // A null type, or a missing or empty action list, makes the click a no-op.
    if (type == null || this.getActions() == null || this.getActions().isEmpty()) {
      return;
    }

    new ActionList(this.getActions(), params).run();
  }

}
