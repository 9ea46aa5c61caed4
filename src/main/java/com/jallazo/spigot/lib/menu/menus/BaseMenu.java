/*
 * Holds a menu definition (title, size, enabled flag, permission, settings and slot layout) that
 * can be read from and written to a config section or filled from a live inventory. parseFromFile
 * first builds named items with the registry's file parser, then spreads each item over its slots.
 * writeToFile saves the named items back. getMenu gives each viewer a clone wrapped in a
 * PlayerMenu.
 */
package com.jallazo.spigot.lib.menu.menus;

import com.jallazo.spigot.lib.CSRegistry;
import com.jallazo.spigot.lib.compatibility.Compatibility;
import com.jallazo.spigot.lib.exception.FileParseException;
import com.jallazo.spigot.lib.file.ConfigFile;
import com.jallazo.spigot.lib.file.FileParsable;
import com.jallazo.spigot.lib.item.MenuItem;
import com.jallazo.spigot.lib.item.items.MenuItemWrapper;
import com.jallazo.spigot.lib.menu.Menu;
import com.jallazo.spigot.lib.menu.MenuSetting;
import com.jallazo.spigot.lib.menu.OpenMenu;
import com.jallazo.spigot.lib.params.Params;
import com.jallazo.spigot.lib.service.SetableIdentifier;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.stream.Collectors;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class BaseMenu implements FileParsable<BaseMenu>, SetableIdentifier<String>, Menu {

    private String id;

    private String name;
    private int size;
    private boolean enabled;
    private String permission;
    /**
     * Items keyed by their name under the items section; writeToFile saves from this map, and one
     * item may cover several slots.
     */
    private Map<String, MenuItem> parsedItems = new HashMap<>();
    /**
     * Slot index to item, the layout actually shown; rebuilt by parseFromFile from parsedItems or
     * by setByInventory from an inventory.
     */
    private Map<Integer, MenuItem> items = new HashMap<>();

    private Map<MenuSetting, Object> settings = new HashMap<>();

    public BaseMenu() {
    }

    public BaseMenu(String id) {
        this.id = id;
    }

    /**
     * The copy shares the source's settings map, so a settings change in one shows in the other.
     * Each slot gets its own item clone, so an item covering slots 0 and 1 becomes two objects.
     * parsedItems is not copied and stays empty.
     */
    public BaseMenu(BaseMenu menu) {
        this.id = menu.getId();
        this.name = menu.getName();
        this.size = menu.getSize();
        this.enabled = menu.isEnabled();
        this.permission = menu.getPermission();
        this.settings = menu.getSettings();
        this.items = menu.getItems().entrySet().stream()
                .collect(Collectors.toMap(Entry::getKey, entry -> entry.getValue().clone()));
    }

    @Override
    public BaseMenu clone() {
        return new BaseMenu(this);
    }

    @Override
    public Class<? extends BaseMenu> getResultClass() {
        return BaseMenu.class;
    }

    @Override
    public int getPriority() {
        return 1000;
    }

    @Override
    public boolean isParsable(String key, ConfigFile<?> file) {
        // A section counts as a menu only when both name and size are defined; the other fields
        // may be absent.
        return hasFields(key, file, "name", "size");
    }

    @Override
    public BaseMenu parseFromFile(String key, ConfigFile<?> file) {
        this.name = file.getString(buildPath(key, "name"));
        // Size is read before items because the slot check below rejects slots outside 0 to size -
        // 1.
        this.size = file.getInt(buildPath(key, "size"));
        this.enabled = file.getBoolean(buildPath(key, "enabled"));
        this.permission = file.getString(buildPath(key, "permission"));
        Set<String> settings = file.getKeys(buildPath(key, "settings"));
        Set<String> items = file.getKeys(buildPath(key, "items"));

        // The key set only shows that the section exists. Values are looked up for each known
        // MenuSetting, so unknown keys are ignored. The map is not cleared, so a setting now
        // missing or invalid keeps a value stored by an earlier parse.
        if (settings != null) {
            for (MenuSetting setting : MenuSetting.values()) {
                String path = buildPath(key, "settings", setting.getId());

                if (file.isDefined(path)) {
                    Object value = file.get(path, setting.getValueClass());
                    if (value != null) {
                        try {
                            setting.validateReturnClass(value.getClass());
                        } catch (IllegalArgumentException e) {
                            CSRegistry.registry().logger().warn("The value provided in %s at %s is invalid, using default value %s - %s"
                                    , file.getFilename(), path, setting.getDefaultValue().toString(), e.getMessage());
                            continue;
                        }

                        this.settings.put(setting, value);
                    }
                }
            }
        }

        if (items != null) {
            // A FileParseException is logged and drops only that item, as does an item parsing to
            // null or with no slots.
            this.parsedItems = items.stream()
                    .map(itemKey -> {
                        try {
                            return new AbstractMap.SimpleEntry<>(itemKey
                                    , CSRegistry.registry().files().parser()
                                    .parse(buildPath(key, "items", itemKey), file, MenuItem.class));
                        } catch (FileParseException e) {
                            CSRegistry.registry().logger().warn(e.getMessage());
                            return null;
                        }
                    })
                    .filter(entry -> entry != null && entry.getValue() != null && !entry.getValue().getSlots().isEmpty())
                    .collect(Collectors.toMap(Entry::getKey, Entry::getValue));

            // The layout is rebuilt from scratch. A bad slot is logged and skipped alone while the
            // item's other slots are still placed: for size 27, slot 26 is kept and 27 rejected.
            // If two items claim a slot, the one placed last wins.
            this.items.clear();
            this.parsedItems.entrySet().forEach(entry -> {
                entry.getValue().getSlots().forEach(slot -> {
                    if (slot < 0 || slot >= size) {
                        CSRegistry.registry().logger().warn("Unable to set menu item from the file '%s' with the path '%s' as '%d' is an invalid slot value. It must be greater than or equal to 0 and less than the menu size %d"
                                , file.getFilename(), buildPath(key, "items", entry.getKey()), slot, this.size);
                        return;
                    }

                    this.items.put(slot, entry.getValue());
                });
            });
        }

        return this;
    }

    @Override
    public ConfigFile<?> writeToFile(String key, ConfigFile<?> file) {
        file.set(buildPath(key, "name"), this.name);
        file.set(buildPath(key, "size"), this.size);
        file.set(buildPath(key, "enabled"), this.enabled);
        file.set(buildPath(key, "permission"), this.permission);
        this.settings.entrySet().forEach(entry -> file.set(buildPath(key, "settings", entry.getKey().getId()), entry.getValue()));
        // Clearing the items section first stops removed items from lingering; only parsedItems is
        // written, so a layout from setByInventory is not saved here.
        file.set(buildPath(key, "items"), null);
        this.parsedItems.entrySet().forEach(entry -> entry.getValue().writeToFile(buildPath(key, "items", entry.getKey()), file));
        return file;
    }

    @Override
    public String getId() {
        return this.id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return this.name;
    }

    public BaseMenu setName(String name) {
        this.name = name;
        return this;
    }

    @Override
    public int getSize() {
        return this.size;
    }

    public BaseMenu setSize(int size) {
        this.size = size;
        return this;
    }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    public BaseMenu setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    @Override
    public String getPermission() {
        return this.permission;
    }

    public BaseMenu setPermission(String permission) {
        this.permission = permission;
        return this;
    }

    @Override
    public Map<MenuSetting, Object> getSettings() {
        // Returns the live map; changing it changes this menu and any clone sharing it.
        return this.settings;
    }

    protected BaseMenu setSettings(Map<MenuSetting, Object> settings) {
        this.settings = settings;
        return this;
    }

    public Map<String, MenuItem> getParsedItems() {
        return this.parsedItems;
    }

    protected BaseMenu setParsedItems(Map<String, MenuItem> parsedItems) {
        this.parsedItems = parsedItems;
        return this;
    }

    @Override
    public Map<Integer, MenuItem> getItems() {
        return this.items;
    }

    protected BaseMenu setItems(Map<Integer, MenuItem> items) {
        this.items = items;
        return this;
    }

    @Override
    public OpenMenu getMenu(Player player, Params params) {
        return new PlayerMenu(clone(), player, params);
    }

    @Override
    public BaseMenu setByInventory(Inventory inventory) {
        // Size follows the inventory and each non-empty slot becomes a wrapper holding its index;
        // parsedItems is left as it was.
        this.size = inventory.getSize();
        this.items.clear();

        for (int i = 0; i < inventory.getSize(); i++) {
            ItemStack item = inventory.getItem(i);

            if (item != null) {
                this.items.put(i, new MenuItemWrapper(Compatibility.current().getItemCompatibility().toItem(item), i));
            }
        }

        return this;
    }

}
