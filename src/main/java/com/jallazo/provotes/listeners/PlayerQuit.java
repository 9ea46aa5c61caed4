/*
 * On quit, writes the cached VPlayer back through PlayerLoader and then drops it from the cache.
 */
package com.jallazo.provotes.listeners;

import com.jallazo.provotes.ProVotes;
import com.jallazo.provotes.objects.VPlayer;
import com.jallazo.provotes.util.PlayerLoader;
import com.jallazo.spigot.lib.CSRegistry;

import java.util.UUID;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * Stores a leaving player and drops them from memory.
 */
public class PlayerQuit implements Listener {

	private ProVotes plugin = CSRegistry.registry().plugin(ProVotes.class);

	@EventHandler
	public void onQuit(PlayerQuitEvent event) {
		UUID uuid = event.getPlayer().getUniqueId();
		VPlayer votePlayer = plugin.VPlayerManager.getPlayer(uuid);
		// No cached entry means nothing to save.
		if (votePlayer == null) {
			return;
		}

		// Saved before removal so the in-memory counts reach storage before the cache lets go of
		// them.
		new PlayerLoader(plugin).savePlayer(votePlayer);
		plugin.VPlayerManager.removePlayer(uuid);
	}
}
