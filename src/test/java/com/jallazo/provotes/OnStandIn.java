package com.jallazo.provotes;

import com.jallazo.spigot.lib.CSRegistry;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;
import java.util.stream.Collectors;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import standin.StandIn;

/**
 * ProVotes on the stand-in server, its data folder in a temporary server folder.
 */
public abstract class OnStandIn {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	StandIn server;
	ProVotes plugin;

	static UUID uuid(String name) {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * At every full minute the library checks the maker's authorization, which is always refused
	 * here, and disables the plug-in; so each test starts early enough in a minute to end before.
	 */
	@Before
	public void earlyInTheMinute() throws InterruptedException {
		long left = 60000 - System.currentTimeMillis() % 60000;
		if (left < 25000) Thread.sleep(left + 500);
	}

	void start(String... standInPlugins) {
		server = StandIn.start(tmp.getRoot(), standInPlugins.length > 0 ? standInPlugins : new String[] { "Vault", "Votifier" });
		plugin = (ProVotes) server.loadClasspathPlugin();
	}

	/** Stops the server and drops the plug-in from the library's registry, as a server's fresh class loader would. */
	void stop() throws Exception {
		server.stop();
		Field registered = CSRegistry.class.getDeclaredField("registered");
		registered.setAccessible(true);
		((Map<?, ?>) registered.get(CSRegistry.registry())).remove("provotes");
	}

	@After
	public void tearDown() throws Exception {
		if (server != null) stop();
	}

	File data(String name) {
		return new File(tmp.getRoot(), "plugins/ProVotes/" + name);
	}

	void write(String name, String text) throws Exception {
		data(name).getParentFile().mkdirs();
		Files.write(data(name).toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	/** Writes the shipped config.yml with each (from, to) pair of texts replaced. */
	void config(String... changes) throws Exception {
		try (InputStream in = getClass().getResourceAsStream("/config.yml"); Scanner text = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
			String config = text.next();
			for (int i = 0; i < changes.length; i += 2) {
				config = config.replace(changes[i], changes[i + 1]);
			}
			write("config.yml", config);
		}
	}

	/** Bob has been here and left; Alice is online and op. */
	void players() {
		server.line("join Bob");
		server.line("quit Bob");
		server.line("join Alice");
		server.line("op Alice");
	}

	/** What the player is told in reply to the command, colours stripped. */
	List<String> as(String player, String command) {
		server.clearOutput();
		server.line("as " + player + " " + command);
		return server.received(player).stream().map(s -> s.replaceAll("§.", "")).collect(Collectors.toList());
	}

	int stored(String player, String key) {
		return YamlConfiguration.loadConfiguration(data("players.yml")).getInt("players." + uuid(player) + "." + key);
	}
}
