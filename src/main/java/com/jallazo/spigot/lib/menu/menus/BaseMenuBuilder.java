/*
 * Narrows each BaseMenu setter to return BaseMenuBuilder, so a menu can be built in one chained
 * expression such as new BaseMenuBuilder(id).setName(n).setSize(27). Each override simply
 * delegates to the parent and returns this.
 */
package com.jallazo.spigot.lib.menu.menus;

import com.jallazo.spigot.lib.item.MenuItem;
import com.jallazo.spigot.lib.menu.MenuSetting;

import java.util.Map;

import org.bukkit.inventory.Inventory;

public class BaseMenuBuilder extends BaseMenu {

    public BaseMenuBuilder(String id) {
        super(id);
    }

    @Override
    public BaseMenuBuilder setName(String name) {
        super.setName(name);
        return this;
    }

    @Override
    public BaseMenuBuilder setSize(int size) {
        super.setSize(size);
        return this;
    }

    @Override
    public BaseMenuBuilder setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        return this;
    }

    @Override
    public BaseMenuBuilder setPermission(String permission) {
        super.setPermission(permission);
        return this;
    }

    @Override
    public BaseMenuBuilder setSettings(Map<MenuSetting, Object> settings) {
        super.setSettings(settings);
        return this;
    }

    @Override
    public BaseMenuBuilder setParsedItems(Map<String, MenuItem> parsedItems) {
        super.setParsedItems(parsedItems);
        return this;
    }

    /**
     * Stays protected like the parent's, so outside callers fill the slot layout through
     * setByInventory or parsing instead.
     */
    @Override
    protected BaseMenuBuilder setItems(Map<Integer, MenuItem> items) {
        super.setItems(items);
        return this;
    }

    @Override
    public BaseMenuBuilder setByInventory(Inventory inventory) {
        super.setByInventory(inventory);
        return this;
    }

}
