/*
 * Binds leaderboard.yml to DataFile's create-from-jar, load and save handling.
 */
package com.jallazo.provotes.files;

public class LeaderboardFile extends DataFile {

	public LeaderboardFile() {
		super("leaderboard.yml");
	}
}
