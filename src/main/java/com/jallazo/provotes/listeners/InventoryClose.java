/*
 * Removes a player from the leaderboard menu's viewers when they close any inventory.
 */
package com.jallazo.provotes.listeners;

import com.jallazo.provotes.ProVotes;
import com.jallazo.spigot.lib.CSRegistry;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryCloseEvent;

/**
 * Forgets a leaderboard menu once its viewer closes it.
 */
public class InventoryClose implements Listener {

	private ProVotes plugin = CSRegistry.registry().plugin(ProVotes.class);

	@EventHandler
	public void onClose(InventoryCloseEvent event) {
		// Runs for every inventory, not only the menu, and removing an absent uuid changes
		// nothing.
		plugin.getLeaderboardMenu().close(event.getPlayer().getUniqueId());
	}
}
