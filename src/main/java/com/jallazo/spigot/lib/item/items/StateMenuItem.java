/*
 * Menu item that picks which Item to show from a map of named states. It chooses the state by
 * resolving the active string with the request's params. The last chosen state and its item are
 * cached. When the resolved state has no entry, or no state resolves at all, the parent's base
 * item is used.
 */
package com.jallazo.spigot.lib.item.items;

import com.jallazo.spigot.lib.CSRegistry;
import com.jallazo.spigot.lib.file.ConfigFile;
import com.jallazo.spigot.lib.item.Item;
import com.jallazo.spigot.lib.item.MenuItem;
import com.jallazo.spigot.lib.params.Params;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Extension of {@link MenuItem} where you can set an item for each available state.
 *
 */
public class StateMenuItem extends MenuItemWrapper {

  /**
   * Raw text resolved into a state name on each call, so the state can depend on the params.
   */
  private String active;

  private String currentState;
  private Item currentItem;
  private Map<String, Item> states = new HashMap<>();

  public StateMenuItem() {}

  public StateMenuItem(StateMenuItem item) {
    super(item);

    this.active = item.active;
    // State items are cloned for the copy; the cached state and item start empty, so the copy
    // picks a state afresh on first use.
    this.states = item.states.entrySet().stream().collect(Collectors.toMap(e -> e.getKey(), e -> e.getValue().clone()));
  }

  @Override
  public StateMenuItem clone() {
    return new StateMenuItem(this);
  }

  @Override
  public int getPriority() {
    return 500;
  }

  @Override
  public boolean isParsable(String path, ConfigFile<?> file) {
    return super.isParsable(path, file) && hasFields(path, file, "states");
  }

  @Override
  public StateMenuItem parseFromFile(String path, ConfigFile<?> file) {
    super.parseFromFile(path, file);

    this.active = file.getString(buildPath(path, "active"));

    Set<String> keys = file.getKeys(buildPath(path, "states"));

    if (keys != null) {
      for (String key : keys) {
        // Each child key under states is parsed as its own Item at states.<key>; entries the
        // parser cannot turn into an Item are left out.
        Item item = CSRegistry.registry().files().parser().parse(buildPath(path, "states", key), file, Item.class);

        if (item == null)
          continue;

        this.states.put(key, item);
      }
    }

    return this;
  }

  @Override
  public ConfigFile<?> writeToFile(String path, ConfigFile<?> file) {
    super.writeToFile(path, file);

    file.set(buildPath(path, "active"), this.active);

    this.states.entrySet().forEach(entry -> entry.getValue().writeToFile(buildPath(path, "states", entry.getKey()), file));

    return file;
  }

  @Override
  public Item getItem(Params params) {
    params.addParam(MenuItem.class, this);

    String state = this.getState(params);

    if (state == null) {
      return super.getItem(params);
    }

    // An unchanged state returns the cached item, given these params.
    if (state.equals(this.currentState)) {
      // A fallback to the base item is cached as well, so while the same unknown state keeps
      // resolving, the base item keeps being returned.
      return this.currentItem.setParams(params);
    }

    Item item = this.states.get(state);

    this.currentItem = (item != null ? item.setParams(params) : super.getItem(params));
    this.currentState = state;

    return this.currentItem;
  }

  public String getCurrentState() {
    return this.currentState;
  }

  public String getState(Params params) {
    return CSRegistry.registry().replacer().replace(this.active, false, params);
  }

  public boolean hasState(String state) {
    return this.states.containsKey(state);
  }

}
