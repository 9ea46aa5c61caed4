package com.jallazo.provotes.managers;

import com.jallazo.provotes.objects.VPlayer;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The players held in memory, those online. Storing them is PlayerLoader's job.
 */
public class VPlayerManager {

	private final Map<UUID, VPlayer> players = new ConcurrentHashMap<>();

	public Map<UUID, VPlayer> getPlayers() {
		return players;
	}

	/**
	 * @return the cached player, or null when not cached
	 */
	public VPlayer getPlayer(UUID uuid) {
		return players.get(uuid);
	}

	public void updatePlayer(VPlayer player) {
		players.put(player.getUUID(), player);
	}

	public void removePlayer(UUID uuid) {
		players.remove(uuid);
	}
}
