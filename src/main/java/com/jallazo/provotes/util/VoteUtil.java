package com.jallazo.provotes.util;

import com.jallazo.provotes.ProVotes;
import com.jallazo.spigot.lib.CSRegistry;
import com.vexsoftware.votifier.model.Vote;
import com.vexsoftware.votifier.model.VotifierEvent;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class VoteUtil {

	/**
	 * Sends a vote for the player the way Votifier delivers one, from the given site or, with
	 * none, from the first allowed site, and tells the sender.
	 */
	public static void sendTestVote(CommandSender sender, String playerName, String service) {
		ProVotes plugin = CSRegistry.registry().plugin(ProVotes.class);
		if (service == null) {
			service = plugin.allowedSites.isEmpty() ? "TestVote" : plugin.allowedSites.get(0);
		}

		Vote vote = new Vote();
		vote.setServiceName(service);
		vote.setUsername(playerName);
		vote.setAddress("127.0.0.1");
		vote.setTimeStamp(String.valueOf(System.currentTimeMillis()));
		Bukkit.getPluginManager().callEvent(new VotifierEvent(vote));

		if (sender instanceof Player) {
			Messages.sendMessage((Player) sender, "test_vote_sent", null);
		} else {
			Messages.info("You have successfully sent a test vote");
		}
	}

	/**
	 * Whether votes from the site count: any site while allowed_sites is empty, else only the
	 * sites it lists (ignoring case).
	 */
	public static boolean isAllowedSite(String service) {
		ProVotes plugin = CSRegistry.registry().plugin(ProVotes.class);
		if (plugin.allowedSites.isEmpty()) {
			return true;
		}
		for (String site : plugin.allowedSites) {
			if (site.equalsIgnoreCase(service)) {
				return true;
			}
		}
		return false;
	}
}
