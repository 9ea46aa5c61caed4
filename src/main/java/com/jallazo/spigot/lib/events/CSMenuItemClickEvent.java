package com.jallazo.spigot.lib.events;

import com.jallazo.spigot.lib.item.MenuItem;
import com.jallazo.spigot.lib.plugin.CSPlugin;

import org.bukkit.event.inventory.ClickType;

/**
 * Called when a player clicks on an item that is inside of a custom menu.
 * 
 * @param <T> - the {@link CSPlugin} instance
 */
public class CSMenuItemClickEvent<T extends CSPlugin> extends CSMenuClickEvent {

	/** The item that is being clicked in this menu. */
	private MenuItem menuItem;

	/** The type of click used on the item. */
	private ClickType clickType;
	
	/**
	 * Creates the event instance.
	 * 
	 * @param event - to copy from
	 * @param menuItem - the item that was clicked + involved
	 * @param clickType - the type of click used on the item
	 */
	public CSMenuItemClickEvent(CSMenuClickEvent event, MenuItem menuItem, ClickType clickType) {
		// Only the four payload fields are copied. The source event's cancelled state and reason
		// are not, so this event always starts uncancelled with a fresh timestamp.
		super(event.getInventoryClickEvent(), event.getMenu(), event.getPlayerMenu(), event.getParams());
		this.menuItem = menuItem;
		// The click type is stored separately from the wrapped inventory click event.
		this.clickType = clickType;
	}
	
	/**
	 * @return the menu item involved with this event
	 */
	public MenuItem getMenuItem() {
		return this.menuItem;
	}

	/**
	 * @return the type of click used on the item
	 */
	public ClickType getMenuClickType() {
		return this.clickType;
	}

}
