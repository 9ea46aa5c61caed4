/*
 * Binds messages.yml to DataFile's create-from-jar, load and save handling.
 */
package com.jallazo.provotes.files;

public class MessagesFile extends DataFile {

	public MessagesFile() {
		super("messages.yml");
	}
}
