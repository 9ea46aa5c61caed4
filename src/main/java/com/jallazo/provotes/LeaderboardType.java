package com.jallazo.provotes;

import com.jallazo.provotes.objects.VPlayer;

/**
 * The periods a leaderboard can cover, each reading its own vote counter.
 */
public enum LeaderboardType {
	MONTHLY, WEEKLY, LIFETIME;

	/**
	 * The count of this period held by the player.
	 */
	public int getVotes(VPlayer player) {
		switch (this) {
		case WEEKLY:
			return player.getWeekly();
		case LIFETIME:
			return player.getVotes();
		default:
			return player.getCurrentMonth();
		}
	}

	/**
	 * The name shown in leaderboard texts, for example "Weekly".
	 */
	public String getDisplayName() {
		return name().charAt(0) + name().substring(1).toLowerCase();
	}
}
