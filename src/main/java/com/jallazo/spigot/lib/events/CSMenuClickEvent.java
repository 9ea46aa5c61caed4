package com.jallazo.spigot.lib.events;

import com.jallazo.spigot.lib.menu.Menu;
import com.jallazo.spigot.lib.menu.menus.PlayerMenu;
import com.jallazo.spigot.lib.params.Params;
import com.jallazo.spigot.lib.plugin.CSPlugin;

import org.bukkit.event.inventory.InventoryClickEvent;

/**
 * Called when a player clicks inside of a custom menu.
 * 
 * @param <T> - the {@link CSPlugin} instance
 */
public class CSMenuClickEvent<T extends CSPlugin> extends CSCancellableEvent {

	/** The event that was called when a player clicks an item inside of a custom menu. */
	private InventoryClickEvent inventoryClickEvent;

	/** The menu involved with this event. */
	private Menu menu;

	/** The player-menu for the player involved with this event. */
	private PlayerMenu playerMenu;

	/** The params involved with this event. */
	private Params params;

	/**
	 * Creates the {@link CSMenuClickEvent} instance with the inventory click event, menu, player menu
	 * and parameters involved.
	 * 
	 * @param event - the event for when the player clicks the item
	 * @param menu - the {@link Menu} involved
	 * @param pMenu - the {@link PlayerMenu} involved
	 * @param params - the {@link Params} involved
	 */
	public CSMenuClickEvent(InventoryClickEvent event, Menu menu, PlayerMenu pMenu, Params params) {
		// None of the four values is checked for null, so each getter may return null.
		super();
		// Cancelling this event sets only its own flag; the wrapped Bukkit InventoryClickEvent
		// keeps its own cancelled state.
		this.inventoryClickEvent = event;
		this.menu = menu;
		this.playerMenu = pMenu;
		// Params is kept by reference, so listeners see and change the same object the caller
		// passed.
		this.params = params;
	}

	/**
	 * @return the inventory click event
	 */
	public InventoryClickEvent getInventoryClickEvent() {
		return this.inventoryClickEvent;
	}

	/**
	 * @return the {@link Menu} involved
	 */
	public Menu getMenu() {
		return this.menu;
	}

	/**
	 * @return the {@link PlayerMenu} involved
	 */
	public PlayerMenu getPlayerMenu() {
		return this.playerMenu;
	}

	/**
	 * @return the {@link Params} involved
	 */
	public Params getParams() {
		return this.params;
	}

}
