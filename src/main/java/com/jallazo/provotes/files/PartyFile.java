/*
 * Binds party.yml to DataFile's create-from-jar, load and save handling.
 */
package com.jallazo.provotes.files;

public class PartyFile extends DataFile {

	public PartyFile() {
		super("party.yml");
	}
}
