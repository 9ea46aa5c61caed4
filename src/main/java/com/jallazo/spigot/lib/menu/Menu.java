package com.jallazo.spigot.lib.menu;

import com.jallazo.spigot.lib.file.FileWriteable;
import com.jallazo.spigot.lib.item.MenuItem;
import com.jallazo.spigot.lib.params.Params;
import com.jallazo.spigot.lib.service.Enableable;
import com.jallazo.spigot.lib.service.Identifiable;
import com.jallazo.spigot.lib.service.Permissible;

import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

/**
 * Represents a menu
 *
 */
public interface Menu extends Identifiable<String>, Permissible, Enableable, Cloneable, FileWriteable {
    
    /**
     * Clones this menu.
     *
     * @return The cloned menu
     */
    Menu clone();

    /**
     * Gets a menu from this menu for the given player and parameters
     *
     * @param player The player to view this menu
     * @param params The params
     * @return The menu
     */
    OpenMenu getMenu(Player player, Params params);

    /**
     * Sets this menu by the given inventory
     *
     * @param inventory The inventory to pull items from
     * @return This menu
     */
    Menu setByInventory(Inventory inventory);

    /**
     * Gets the display name of this menu
     *
     * @return The display name
     */
    String getName();

    /**
     * Gets the size of this menu
     *
     * @return The size of this menu
     */
    int getSize();

    /**
     * Gets all settings of this menu
     *
     * @return This menu's settings
     */
    Map<MenuSetting, Object> getSettings();

    /**
     * Gets all items in this menu.
     * <p>
     * The returned map will be slot to {@link MenuItem}.
     *
     * @return A map with the slot key and item value. Item slots with no value will not be represented.
     */
    Map<Integer, MenuItem> getItems();

    /**
     * Gets the menu to display to a player with parameters from the registry
     *
     * @param player The player
     * @return The menu to display
     */
    default OpenMenu getMenu(Player player) {
        // Callers with no params of their own get params from the registry. Implementations may
        // add entries to the Params object they receive, as PageMenu does.
        return getMenu(player, Params.withRegistry());
    }
}
