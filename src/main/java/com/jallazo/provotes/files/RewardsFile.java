/*
 * Binds rewards.yml to DataFile's create-from-jar, load and save handling.
 */
package com.jallazo.provotes.files;

public class RewardsFile extends DataFile {

	public RewardsFile() {
		super("rewards.yml");
	}
}
