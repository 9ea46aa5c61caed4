/*
 * Binds players.yml to DataFile's create-from-jar, load and save handling.
 */
package com.jallazo.provotes.files;

public class PlayersFile extends DataFile {

	public PlayersFile() {
		super("players.yml");
	}
}
