/*
 * Fills a player's vote data into text. handleReplace takes the OfflinePlayer from the params,
 * loads that player through PlayerLoader and passes the result to replace. replace substitutes
 * each counter, the reminder flag, the pending count, the last vote time and vote_now.
 */
package com.jallazo.provotes.objects;

import com.jallazo.provotes.ProVotes;
import com.jallazo.provotes.util.PlayerLoader;
import com.jallazo.spigot.lib.CSRegistry;
import com.jallazo.spigot.lib.params.Params;
import com.jallazo.spigot.lib.placeholders.replacers.ExternalPlaceholderReplacer;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.OfflinePlayer;

/**
 * A player's vote placeholders, e.g. %provotes_player_total%; also offered to PlaceholderAPI
 * through the plugin's expansion.
 */
public class VPlayerReplacer extends ExternalPlaceholderReplacer<ProVotes> {

	public VPlayerReplacer() {
		super(CSRegistry.registry().plugin(ProVotes.class), "provotes_player", true, true, OfflinePlayer.class);
	}

	@Override
	public String handleReplace(String text, Params params) {
		OfflinePlayer player = params.getParam(OfflinePlayer.class);
		// Loaded through PlayerLoader on every call rather than taken from VPlayerManager's cache.
		return replace(text, new PlayerLoader(getPlugin()).loadPlayer(player.getUniqueId()));
	}

	@Override
	public Set<String> findKeys() {
		replace("", new VPlayer(new UUID(0, 0)));
		return new HashSet<>();
	}

	private String replace(String text, VPlayer player) {
		ProVotes plugin = getPlugin();
		// A limit of zero or less means no limit. With a limit of 3, a player with 2 daily votes
		// can still vote and one with 3 cannot.
		boolean canVote = plugin.maxDailyVotes <= 0 || player.getDailyVotes() < plugin.maxDailyVotes;

		text = strReplace(text, "daily", player.getDailyVotes());
		text = strReplace(text, "weekly", player.getWeekly());
		text = strReplace(text, "monthly", player.getCurrentMonth());
		text = strReplace(text, "last_month", player.getLastMonth());
		text = strReplace(text, "total", player.getVotes());
		text = strReplace(text, "reminders", player.isReminders());
		text = strReplace(text, "pending", player.getPending());
		text = strReplace(text, "last_voted", player.getLastVoted(), "");
		// vote_now becomes voteNowFormat only while canVote holds, and is empty otherwise.
		text = strReplace(text, "vote_now", canVote ? plugin.voteNowFormat : "", "");
		return text;
	}
}
