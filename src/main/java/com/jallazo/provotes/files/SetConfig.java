/*
 * Prefixes config.yml in the data folder with a fixed comment header unless the file already
 * starts with it.
 */
package com.jallazo.provotes.files;

import com.jallazo.provotes.ProVotes;
import com.jallazo.spigot.lib.CSRegistry;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Puts the header on config.yml on disk, once.
 */
public class SetConfig {

	private static final String HEADER = "# ProVotes configuration\n"
			+ "# backup_interval, database_timer_delay and reminder_delay are in seconds\n\n";

	private ProVotes plugin = CSRegistry.registry().plugin(ProVotes.class);

	public void setHeader() {
		File file = new File(plugin.getDataFolder(), "config.yml");

		try {
			String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
			// The startsWith check keeps repeated calls from stacking the header.
			if (!text.startsWith(HEADER)) {
				Files.write(file.toPath(), (HEADER + text).getBytes(StandardCharsets.UTF_8));
			}
		} catch (IOException e) {
			// A missing config.yml makes readAllBytes throw, and that ends up here as a warning.
			plugin.getLogger().warning("Could not set the config.yml header: " + e.getMessage());
		}
	}
}
