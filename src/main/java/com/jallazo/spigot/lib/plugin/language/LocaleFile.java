package com.jallazo.spigot.lib.plugin.language;

import com.jallazo.spigot.lib.file.ConfigFile;
import com.jallazo.spigot.lib.file.FileParsable;
import com.jallazo.spigot.lib.service.Identifiable;

import java.util.List;

/**
 * The texts of one locale, read from a file named after the locale code (en_us.yml is "en_us").
 * An entry's id is its path in the file.
 */
public class LocaleFile implements FileParsable<LocaleFile>, Identifiable<String> {

	private String id;
	private String rootPath;
	private ConfigFile<?> file;

	public LocaleFile() {
	}

	@Override
	public String getId() {
		return this.id;
	}

	public ConfigFile<?> getFile() {
		return this.file;
	}

	/**
	 * @return the text at the id, or null when the file holds none there
	 */
	public LocaleEntry getEntry(String entryId) {
		String path = buildPath(this.rootPath, entryId);
		Object value = this.file.get(path);

		if (value instanceof List)
			return new LocaleList(entryId, this.file.getStringList(path));

		if (value instanceof String || value instanceof Number || value instanceof Boolean)
			return new LocaleString(entryId, value.toString());

		return null;
	}

	@Override
	public Class<? extends LocaleFile> getResultClass() {
		return LocaleFile.class;
	}

	@Override
	public boolean isParsable(String path, ConfigFile<?> file) {
		return file != null;
	}

	@Override
	public LocaleFile parseFromFile(String path, ConfigFile<?> file) {
		String filename = file.getFilename();
		int extension = filename.lastIndexOf('.');

		this.id = (extension > 0 ? filename.substring(0, extension) : filename).toLowerCase();
		this.rootPath = path;
		this.file = file;
		return this;
	}

	@Override
	public int getPriority() {
		return 1000;
	}
}
