package com.jallazo.spigot.lib.service;

import com.jallazo.spigot.lib.CSRegistry;
import com.jallazo.spigot.lib.file.ConfigFile;
import com.jallazo.spigot.lib.file.Files;
import com.jallazo.spigot.lib.plugin.CSPlugin;

import java.io.File;
import java.util.logging.Level;

/**
 * A service filled from one config file. The file is either a plugin's (in its data folder, made
 * from the resource {@code files/<plugin>/<filename>}) or lies in a directory (made from the
 * resource {@code files/<filename>}). Subclasses call {@link #parse(boolean)} when constructed and
 * on reload.
 */
public abstract class FileService<K, V extends Identifiable<K>> extends CSService<K, V> implements FileBased {

	private final CSPlugin plugin;
	private final String directory;
	private final String filename;

	private ConfigFile<?> file;

	public FileService(CSPlugin plugin, String name, String filename) {
		super(name);
		this.plugin = plugin;
		this.directory = null;
		this.filename = filename;
	}

	public FileService(String name, String directory, String filename) {
		super(name);
		this.plugin = null;
		this.directory = directory;
		this.filename = filename;
	}

	/**
	 * Reads this service's entries from the file.
	 *
	 * @param rootPath the path the entries lie under, "" for the top level
	 * @param file     the file
	 */
	public abstract void parseFromFile(String rootPath, ConfigFile<?> file);

	/**
	 * Logs the header and parses the file, creating it when missing.
	 *
	 * @param load whether to read the file from disk again first; files are otherwise read when
	 *             they are registered and when the data folders are reloaded
	 */
	public void parse(boolean load) {
		this.file = null;
		ConfigFile<?> file = getFile();
		// Null when no provisioner handles the file's extension, which Files has logged
		if (file == null)
			return;

		if (load)
			file.loadContents();

		header(Level.INFO);
		parseFromFile(getRootPath(), file);
	}

	/**
	 * @return the registered file, created from its resource when missing
	 */
	public ConfigFile<?> getFile() {
		if (this.file != null)
			return this.file;

		Files files = CSRegistry.registry().files();
		if (this.plugin != null) {
			this.file = files.getFile(this.plugin, this.filename);
		} else {
			this.file = files.getById(this.directory + File.separator + this.filename);
			if (this.file == null)
				this.file = files.createFile(this.directory, this.filename);
		}

		return this.file;
	}

	@Override
	public String getFilename() {
		return this.filename;
	}

	@Override
	public String getFileId() {
		ConfigFile<?> file = getFile();
		return file != null ? file.getId() : null;
	}
}
