/*
 * Menu item that keeps its parent's slot, item and config handling but overrides each setter it
 * uses to return itself, so calls can be chained. Clicks go to a single Java click handler instead
 * of the configured action list. Parsing from a config file runs the parent's parser and then
 * returns the builder.
 */
package com.jallazo.spigot.lib.item.items;

import com.jallazo.spigot.lib.CSRegistry;
import com.jallazo.spigot.lib.compatibility.Compatibility;
import com.jallazo.spigot.lib.file.ConfigFile;
import com.jallazo.spigot.lib.item.Item;
import com.jallazo.spigot.lib.params.Params;

import java.util.function.BiConsumer;

import org.bukkit.event.inventory.ClickType;

/**
 * Builder class used to help modify and use a {@link MenuItem} object at the same time. The setters
 * return this builder so calls can be chained together, and a click handler can be attached.
 *
 */
public class MenuItemBuilder extends MenuItemWrapper {

  /**
   * Receives the click type and the click params; while it is unset, clicks do nothing.
   */
  private BiConsumer<ClickType, Params> clickHandler;

  public MenuItemBuilder() {}

  /**
   * The copy shares the same handler reference, while the parent constructor clones the item and
   * copies the slots into a new set.
   */
  public MenuItemBuilder(MenuItemBuilder builder) {
    super(builder);
    clickHandler = builder.clickHandler;
  }

  @Override
  public MenuItemBuilder clone() {
    return new MenuItemBuilder(this);
  }

  public MenuItemBuilder setClickHandler(BiConsumer<ClickType, Params> clickHandler) {
    this.clickHandler = clickHandler;
    return this;
  }

  @Override
  public MenuItemBuilder parseFromFile(String path, ConfigFile<?> file) {
    super.parseFromFile(path, file);
    return this;
  }

  @Override
  public MenuItemBuilder setItem(Item item) {
    super.setItem(item);
    return this;
  }

  /**
   * Only an item that is an ItemWrapper gets the delay; any other item, or no item, leaves the
   * builder unchanged.
   */
  public MenuItemBuilder setItemDelay(long delay) {
    Item item = super.getItem();
    if (!(item instanceof ItemWrapper))
      return this;

    return this.setItem(((ItemWrapper) item).setDelay(delay));
  }

  @Override
  public MenuItemBuilder setSlot(int slot) {
    super.setSlot(slot);
    return this;
  }

  @Override
  public MenuItemBuilder setAnimated(boolean animated) {
    super.setAnimated(animated);
    return this;
  }

  @Override
  public void click(ClickType type, Params params) {
    if (type == null || clickHandler == null) {
      return;
    }

    // Scheduled through the registry's async task runner. The item is first built with these
    // params and then the handler receives them; the configured actions are not run here.
    CSRegistry.registry().tasks().runAsync(() -> {
      Compatibility.current().getItemCompatibility().build(getItem(params));
      clickHandler.accept(type, params);
    });

    return;
  }

}
