package com.jallazo.spigot.lib.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jallazo.spigot.lib.CSRegistry;
import com.jallazo.spigot.lib.CSRegistrySetting;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.StandIn;

/**
 * The library files in CS-API: hooks.yml read by Hooks, settings.yml filled with its defaults.
 */
public class FileServiceTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	StandIn server;
	File hooks = new File(CSRegistry.registry().getDataFolder(), "hooks.yml");
	File settings = new File(CSRegistry.registry().getDataFolder(), "settings.yml");

	@After
	public void stop() {
		if (server != null)
			server.stop();
		hooks.delete();
		settings.delete();
	}

	static void write(File file, String text) throws Exception {
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	@Test
	public void hooksFileDisablesAHookAndSettingsGetTheirDefaults() throws Exception {
		write(hooks, "hooks:\n  vault: false\n  placeholderapi: true\n");
		write(settings, "server_id: lobby\n");

		server = StandIn.start(tmp.getRoot(), "Vault", "PlaceholderAPI");
		server.loadClasspathPlugin();

		assertFalse(CSRegistry.registry().hooks().hasBeenEnabled("Vault"));
		assertTrue(CSRegistry.registry().hooks().hasBeenEnabled("PlaceholderAPI"));

		YamlConfiguration written = YamlConfiguration.loadConfiguration(settings);
		assertEquals("lobby", written.getString("server_id"));
		assertEquals("en_us", written.getString("locale"));
		assertEquals(60000L, written.getLong("creator_timeout"));
		assertTrue(written.getBoolean("use_bungeecord"));
		assertEquals("lobby", CSRegistrySetting.SERVER_ID.getStringValue());
		assertEquals(60000L, CSRegistrySetting.CREATOR_TIMEOUT.getLongValue());
	}
}
