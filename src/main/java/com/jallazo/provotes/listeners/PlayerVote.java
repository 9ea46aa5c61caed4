/*
 * Handles each Votifier vote. Votes from sites outside allowed_sites are logged and dropped, and
 * nothing is forwarded or counted for them. The others are forwarded when forwarding is on and a
 * ForwarderManager exists, then passed to RewardUtil.handleVote.
 */
package com.jallazo.provotes.listeners;

import com.jallazo.provotes.ProVotes;
import com.jallazo.provotes.util.RewardUtil;
import com.jallazo.provotes.util.VoteUtil;
import com.jallazo.spigot.lib.CSRegistry;
import com.vexsoftware.votifier.model.Vote;
import com.vexsoftware.votifier.model.VotifierEvent;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

/**
 * Takes each vote Votifier receives: a vote from an allowed site is forwarded when forwarding is
 * on, then counted and rewarded.
 */
public class PlayerVote implements Listener {

	private ProVotes plugin = CSRegistry.registry().plugin(ProVotes.class);

	@EventHandler
	public void onVote(VotifierEvent event) {
		Vote vote = event.getVote();
		if (!VoteUtil.isAllowedSite(vote.getServiceName())) {
			plugin.getLogger().info("Vote from " + vote.getServiceName() + " ignored, the site is not in allowed_sites");
			return;
		}

		// Forwarding happens before local handling and sends the raw vote fields unchanged.
		if (plugin.useForwarder && plugin.ForwarderManager != null) {
			plugin.ForwarderManager.forward(vote.getServiceName(), vote.getUsername(), vote.getAddress(), vote.getTimeStamp());
		}

		// The player is resolved by the vote's username through getOfflinePlayer, whether or not
		// they are online.
		RewardUtil.handleVote(Bukkit.getOfflinePlayer(vote.getUsername()), vote);
	}
}
