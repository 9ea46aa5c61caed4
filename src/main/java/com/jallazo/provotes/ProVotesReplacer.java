/*
 * Fills the vote party placeholders and the name and vote count of each leaderboard position into
 * text. findKeys announces the keys that handleReplace can fill. Both read the plugin's
 * PartyManager, LeaderboardManager and leaderboard file on each call.
 */
package com.jallazo.provotes;

import com.jallazo.spigot.lib.CSRegistry;
import com.jallazo.spigot.lib.params.Params;
import com.jallazo.spigot.lib.placeholders.replacers.ExternalPlaceholderReplacer;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;

/**
 * The plug-in's global placeholders: %provotes_party_counter%, %provotes_party_target%,
 * %provotes_party_needed% and, per leaderboard type and position, %provotes_top_weekly_1% (name)
 * and %provotes_top_weekly_1_votes%. Also offered to PlaceholderAPI through the library's expansion.
 */
public class ProVotesReplacer extends ExternalPlaceholderReplacer<ProVotes> {

	public ProVotesReplacer() {
		super(CSRegistry.registry().plugin(ProVotes.class), "provotes", true, true);
	}

	@Override
	public String handleReplace(String text, Params params) {
		ProVotes plugin = getPlugin();
		// With no PartyManager the party keys are left untouched.
		if (plugin.PartyManager != null) {
			text = strReplace(text, "party_counter", plugin.PartyManager.getGlobalCounter());
			text = strReplace(text, "party_target", plugin.PartyManager.getTarget());
			// With target 50 and counter 38 this gives 12.
			text = strReplace(text, "party_needed", plugin.PartyManager.getTarget() - plugin.PartyManager.getGlobalCounter());
		}

		for (LeaderboardType type : LeaderboardType.values()) {
			int position = 1;
			// Only positions that have a leader are replaced, so with 2 weekly leaders this method
			// leaves top_weekly_3 as written.
			for (Map.Entry<UUID, Integer> leader : plugin.LeaderboardManager.getTop(type).entrySet()) {
				// The post-increment gives the first leader the suffix _1.
				String key = "top_" + type.name().toLowerCase() + "_" + position++;
				text = strReplace(text, key, Bukkit.getOfflinePlayer(leader.getKey()).getName());
				text = strReplace(text, key + "_votes", leader.getValue());
			}
		}
		return text;
	}

	@Override
	public Set<String> findKeys() {
		Set<String> keys = new HashSet<>();
		keys.add("party_counter");
		keys.add("party_target");
		keys.add("party_needed");
		for (LeaderboardType type : LeaderboardType.values()) {
			// The announced keys follow settings.size, not the current leaders: a size of 3 gives
			// 18 leaderboard keys plus the 3 party keys.
			for (int position = 1; position <= getPlugin().getLeaderboardFile().getInt("settings.size"); position++) {
				keys.add("top_" + type.name().toLowerCase() + "_" + position);
				keys.add("top_" + type.name().toLowerCase() + "_" + position + "_votes");
			}
		}
		return keys;
	}
}
