package com.jallazo.spigot.lib.menu;

import com.jallazo.spigot.lib.params.Params;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;

/**
 * Represents a menu that has been opened by a player.
 * <p>
 * The open menu contains control over the menu by a player.
 * </p>
 *
 */
public interface OpenMenu {

    /**
     * Get the menu associated with this open menu.
     *
     * @return The menu
     */
    Menu getMenu();

    /**
     * Get the player with this menu open.
     *
     * @return The player with this menu open
     */
    Player getPlayer();

    /**
     * The inventory this menu represents
     *
     * @return The inventory of this menu
     */
    Inventory getInventory();

    /**
     * Adds the given parameters to the existing
     *
     * @param params The parameters to add
     * @return This open menu
     */
    OpenMenu addParams(Params params);
    
    /**
     * Gets whether this menu is paused or not
     * 
     * @return whether this menu is paused or not
     */
    boolean isPaused();
    
    /**
     * Sets whether this menu is paused or not.
     * 
     * @param paused Whether this menu should be paused or not
     * @return This open menu
     */
    OpenMenu setPaused(boolean paused);

    /**
     * Opens the menu for the player.
     */
    void open();

    /**
     * Closes the menu for the player
     */
    void close();

    /**
     * Updates the menu without forcing it
     */
    default void update() {
        // This is the form Menus calls every second. Pass true to update even while isPaused is
        // true.
        update(false);
    }

    /**
     * Updates the menu.
     *
     * @param force true to force update this menu even when paused
     */
    void update(boolean force);
    
    /**
     * Clicks on this menu
     * 
     * @param e The click event
     */
    void click(InventoryClickEvent e);
}
