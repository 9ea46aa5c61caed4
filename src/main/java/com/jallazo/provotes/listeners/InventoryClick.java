package com.jallazo.provotes.listeners;

import com.jallazo.provotes.ProVotes;
import com.jallazo.spigot.lib.CSRegistry;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

/**
 * Items cannot be taken out of, or put into, an open leaderboard menu.
 */
public class InventoryClick implements Listener {

	private ProVotes plugin = CSRegistry.registry().plugin(ProVotes.class);

	@EventHandler
	public void onClick(InventoryClickEvent event) {
		if (plugin.getLeaderboardMenu().isViewing(event.getWhoClicked().getUniqueId())) {
			event.setCancelled(true);
		}
	}
}
