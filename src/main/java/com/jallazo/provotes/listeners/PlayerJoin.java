/*
 * On join, loads the player's stored data into the VPlayerManager cache, then pays out pending
 * rewards when claiming is allowed and sends a reminder when remindOnJoin is set.
 */
package com.jallazo.provotes.listeners;

import com.jallazo.provotes.ProVotes;
import com.jallazo.provotes.objects.VPlayer;
import com.jallazo.provotes.util.PlayerLoader;
import com.jallazo.provotes.util.RewardUtil;
import com.jallazo.spigot.lib.CSRegistry;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * Loads a joining player into memory, gives the votes they got while away and reminds them.
 */
public class PlayerJoin implements Listener {

	private ProVotes plugin = CSRegistry.registry().plugin(ProVotes.class);

	@EventHandler
	public void onJoin(PlayerJoinEvent event) {
		Player player = event.getPlayer();
		// Loaded through PlayerLoader on each join, replacing any cached copy.
		VPlayer votePlayer = new PlayerLoader(plugin).loadPlayer(player.getUniqueId());
		// Cached before claiming, so whatever claimPending changes on votePlayer is on the cached
		// object.
		plugin.VPlayerManager.updatePlayer(votePlayer);

		// Claims only when claiming is on and there is a pending vote count or at least one
		// pending action.
		if (plugin.allowClaiming && (votePlayer.getPending() > 0 || !votePlayer.getPendingActions().isEmpty())) {
			RewardUtil.claimPending(player, votePlayer);
		}

		if (plugin.remindOnJoin) {
			plugin.TimeUtil.remind(player);
		}
	}
}
