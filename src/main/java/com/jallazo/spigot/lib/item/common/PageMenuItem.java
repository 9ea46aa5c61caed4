/*
 * Wraps a MenuItem together with its position in a paged list and forwards every other call to the
 * wrapped item. Before resolving the item or handling a click, it stores the zero-based index and
 * the index plus one in the params under two fixed keys, which makes the position available to the
 * wrapped item's resolution and click handling. Writing to files, slots, actions and priority all
 * come straight from the wrapped item.
 */
package com.jallazo.spigot.lib.item.common;

import com.jallazo.spigot.lib.file.ConfigFile;
import com.jallazo.spigot.lib.item.Item;
import com.jallazo.spigot.lib.item.MenuItem;
import com.jallazo.spigot.lib.params.Params;

import java.util.List;
import java.util.Set;

import org.bukkit.event.inventory.ClickType;

public class PageMenuItem implements MenuItem {

  private static String PAGE_MENU_ITEM_INDEX_ID = "page_menu_item_index";
  private static String PAGE_MENU_ITEM_INDEX_ADJUSTED_ID = "page_menu_item_index_adjusted";

  private MenuItem item;
  private int index;

  public PageMenuItem(MenuItem item, int index) {
    this.item = item;
    this.index = index;
  }

  /**
   * The copy shares the wrapped MenuItem instead of cloning it, so a change made through either
   * copy reaches the same inner item.
   */
  public PageMenuItem(PageMenuItem item) {
    this.item = item.item;
    this.index = item.getIndex();
  }

  @Override
  public PageMenuItem clone() {
    return new PageMenuItem(this);
  }

  public int getIndex() {
    return index;
  }

  @Override
  public int getPriority() {
    return item.getPriority();
  }

  @Override
  public ConfigFile<?> writeToFile(String path, ConfigFile<?> file) {
    return this.item.writeToFile(path, file);
  }

  @Override
  public int getSlot() {
    return this.item.getSlot();
  }

  @Override
  public Set<Integer> getSlots() {
    return this.item.getSlots();
  }

  @Override
  public List<String> getActions() {
    return this.item.getActions();
  }

  @Override
  public boolean isAnimated() {
    return this.item.isAnimated();
  }

  @Override
  public Item getItem(Params params) {
    // These keys are written into the caller's params object, so the index values remain there
    // after this call returns; index 0 is stored as 0 and 1.
    params.addParam(PAGE_MENU_ITEM_INDEX_ID, this.getIndex());
    params.addParam(PAGE_MENU_ITEM_INDEX_ADJUSTED_ID, this.getIndex() + 1);

    return this.item.getItem(params);
  }

  /**
   * Setters return whatever the wrapped item returns, not this wrapper, so chained calls continue
   * on the inner item and lose the index.
   */
  @Override
  public MenuItem setItem(Item item) {
    return this.item.setItem(item);
  }

  @Override
  public MenuItem setSlot(int slot) {
    return this.item.setSlot(slot);
  }

  @Override
  public MenuItem setAnimated(boolean animated) {
    return this.item.setAnimated(animated);
  }

  @Override
  public void click(ClickType type, Params params) {
    params.addParam(PAGE_MENU_ITEM_INDEX_ID, this.getIndex());
    params.addParam(PAGE_MENU_ITEM_INDEX_ADJUSTED_ID, this.getIndex() + 1);

    this.item.click(type, params);
  }
}
