/*
 * Binds forwarder.yml to DataFile's create-from-jar, load and save handling.
 */
package com.jallazo.provotes.files;

public class ForwarderFile extends DataFile {

	public ForwarderFile() {
		super("forwarder.yml");
	}
}
