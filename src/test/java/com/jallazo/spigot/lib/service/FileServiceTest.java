/*
 * Writes placeholders.yml and adds a line to settings.yml in the registry's data folder, starts a
 * server and loads the plug-in, then checks what it made of both files. A replacer set to false in
 * placeholders.yml is not registered, while one set to true is. settings.yml keeps the given
 * server_id and gains the missing settings with their default values, which the settings enum then
 * returns. Both files are deleted after the test because the data folder is shared with other
 * tests.
 */
package com.jallazo.spigot.lib.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jallazo.spigot.lib.CSRegistry;
import com.jallazo.spigot.lib.CSRegistrySetting;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.StandIn;

/**
 * The library files in CS-API: placeholders.yml read by the replacer, settings.yml filled with
 * its defaults.
 */
public class FileServiceTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	StandIn server;
	File placeholders = new File(CSRegistry.registry().getDataFolder(), "placeholders.yml");
	File settings = new File(CSRegistry.registry().getDataFolder(), "settings.yml");

	@After
	public void stop() {
		if (server != null)
			server.stop();
		placeholders.delete();
		settings.delete();
	}

	static void write(File file, String text) throws Exception {
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	@Test
	public void placeholdersFileDisablesAReplacerAndSettingsGetTheirDefaults() throws Exception {
		// random: false keeps that replacer out, while server: true keeps its own.
		write(placeholders, "replacers:\n  random: false\n  server: true\n");
		// beside the web API address the test run has put there
		Files.write(settings.toPath(), "server_id: lobby\n".getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.APPEND);

		// Both files are in place before the plug-in loads.
		server = StandIn.start(tmp.getRoot());
		server.loadClasspathPlugin();

		assertNull(CSRegistry.registry().replacer().getById("random"));
		assertNotNull(CSRegistry.registry().replacer().getById("server"));

		// Reading the file back from disk shows that the defaults were written: locale en_us,
		// creator_timeout 60000 and use_bungeecord true.
		YamlConfiguration written = YamlConfiguration.loadConfiguration(settings);
		assertEquals("lobby", written.getString("server_id"));
		assertEquals("en_us", written.getString("locale"));
		assertEquals(60000L, written.getLong("creator_timeout"));
		assertTrue(written.getBoolean("use_bungeecord"));
		// The setting getters return the file's lobby and the default 60000 as a long.
		assertEquals("lobby", CSRegistrySetting.SERVER_ID.getStringValue());
		assertEquals(60000L, CSRegistrySetting.CREATOR_TIMEOUT.getLongValue());
	}
}
