package com.jallazo.spigot.lib.service;

import com.jallazo.spigot.lib.file.ConfigEntry;
import com.jallazo.spigot.lib.file.ConfigFile;
import com.jallazo.spigot.lib.file.DefaultConfigEntry;
import com.jallazo.spigot.lib.file.FilePath;

/**
 * Settings read from one file. Each default names a setting; a setting missing from the file is
 * written to it with its default value. {@link #getById(Object)} gives an entry holding the value
 * in the file.
 */
public class SimpleConfig extends FileService<String, ConfigEntry> implements Reloadable {

	private final DefaultConfigEntry[] defaults;

	public SimpleConfig(String name, String directory, String filename, DefaultConfigEntry... defaults) {
		super(name, directory, filename);
		this.defaults = defaults;
		reload();
	}

	@Override
	public boolean reload() {
		parse(false);
		return true;
	}

	@Override
	public void parseFromFile(String rootPath, ConfigFile<?> file) {
		boolean missing = false;

		for (DefaultConfigEntry setting : this.defaults) {
			String path = FilePath.build(rootPath, setting.getId());

			if (!file.isDefined(path)) {
				file.set(path, setting.getDefaultValue());
				missing = true;
			}

			register(new Setting(setting.getId(), setting.getValueClass(), file.get(path, setting.getValueClass())));
		}

		if (missing)
			file.saveContents();
	}

	@Override
	protected String getHeaderMessage() {
		return "Loading Settings";
	}

	@Override
	protected String getRegisterMessage(ConfigEntry object) {
		return null;
	}

	/**
	 * A setting's value as read from the file.
	 */
	private static class Setting implements ConfigEntry {

		private final String id;
		private final Class<?> valueClass;
		private final Object value;

		Setting(String id, Class<?> valueClass, Object value) {
			this.id = id;
			this.valueClass = valueClass;
			this.value = value;
		}

		@Override
		public String getId() {
			return this.id;
		}

		@Override
		public Object getValue() {
			return this.value;
		}

		@Override
		public Class<?> getValueClass() {
			return this.valueClass;
		}
	}
}
