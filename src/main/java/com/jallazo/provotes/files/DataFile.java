package com.jallazo.provotes.files;

import com.jallazo.provotes.ProVotes;
import com.jallazo.spigot.lib.CSRegistry;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * A yml file in the plugin's data folder. It is created from the jar's copy when absent; a name
 * the jar does not hold stays empty until it is first saved.
 */
public abstract class DataFile {

	protected final ProVotes plugin = CSRegistry.registry().plugin(ProVotes.class);

	private final String name;
	private final File file;
	private YamlConfiguration contents;

	protected DataFile(String name) {
		this.name = name;
		this.file = new File(plugin.getDataFolder(), name);
	}

	/**
	 * The loaded contents, read from disk on first use.
	 */
	public synchronized YamlConfiguration getFile() {
		if (contents == null) {
			loadFile();
		}
		return contents;
	}

	/**
	 * Reads the file from disk again, creating it from the jar's copy first when absent.
	 */
	public synchronized void loadFile() {
		if (!file.exists()) {
			try (InputStream in = plugin.getResource(name)) {
				if (in != null) {
					file.getParentFile().mkdirs();
					Files.copy(in, file.toPath());
				}
			} catch (IOException e) {
				plugin.getLogger().warning("Could not create " + name + ": " + e.getMessage());
			}
		}
		contents = file.exists() ? YamlConfiguration.loadConfiguration(file) : new YamlConfiguration();
	}

	public synchronized void saveFile(YamlConfiguration contents) {
		this.contents = contents;
		try {
			file.getParentFile().mkdirs();
			contents.save(file);
		} catch (IOException e) {
			plugin.getLogger().warning("Could not save " + name + ": " + e.getMessage());
		}
	}
}
