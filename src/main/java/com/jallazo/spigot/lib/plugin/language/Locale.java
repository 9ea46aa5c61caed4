package com.jallazo.spigot.lib.plugin.language;

import com.jallazo.spigot.lib.CSRegistry;
import com.jallazo.spigot.lib.file.ConfigFile;
import com.jallazo.spigot.lib.file.Directory;
import com.jallazo.spigot.lib.file.Files;
import com.jallazo.spigot.lib.plugin.CSPlugin;
import com.jallazo.spigot.lib.service.CSService;
import com.jallazo.spigot.lib.service.Reloadable;

import java.io.File;

/**
 * The locale files of a folder by locale code. The default locale's file is created from its
 * resource when missing: {@code files/<locale>.yml} for the library, {@code
 * files/<plugin>/locale/<locale>.yml} for a plugin.
 */
public class Locale extends CSService<String, LocaleFile> implements Reloadable {

	private final CSPlugin plugin;
	private final String directory;
	private final String defaultLocale;

	public Locale(String directory, String defaultLocale) {
		this(null, directory, defaultLocale);
	}

	public Locale(CSPlugin plugin, String defaultLocale) {
		this(plugin, plugin.getDataFolder().getAbsolutePath() + File.separator + "locale", defaultLocale);
	}

	private Locale(CSPlugin plugin, String directory, String defaultLocale) {
		super("locale");
		this.plugin = plugin;
		this.directory = directory;
		this.defaultLocale = defaultLocale.toLowerCase();
		reload();
	}

	@Override
	public boolean reload() {
		Files files = CSRegistry.registry().files();
		String filename = this.defaultLocale + ".yml";

		if (this.plugin != null)
			files.getFile(this.plugin, "locale", filename);
		else if (files.getById(this.directory + File.separator + filename) == null)
			files.createFile(this.directory, filename);

		for (ConfigFile<?> file : Directory.getConfigFiles(new File(this.directory), false))
			register(files.parser().parse("", file, LocaleFile.class));

		return true;
	}

	public String getDefaultLocale() {
		return this.defaultLocale;
	}

	/**
	 * @return the entry in the default locale, or null
	 */
	public LocaleEntry getMessage(String id) {
		return getMessage(id, this.defaultLocale);
	}

	/**
	 * @return the entry in the locale, or null when the locale or its entry is missing
	 */
	public LocaleEntry getMessage(String id, String locale) {
		LocaleFile file = (locale != null ? getById(locale.toLowerCase()) : null);
		return file != null ? file.getEntry(id) : null;
	}

	@Override
	protected String getHeaderMessage() {
		return "Loading Locale";
	}

	@Override
	protected String getRegisterMessage(LocaleFile object) {
		return String.format("Registered locale '%s'", object.getId());
	}
}
