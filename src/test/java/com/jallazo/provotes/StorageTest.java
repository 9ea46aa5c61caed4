package com.jallazo.provotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jallazo.provotes.objects.VPlayer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.StandIn;

/**
 * ProVotes start-up, its files and the commands that change stored players (players.yml).
 */
public class StorageTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	StandIn server;

	static UUID uuid(String name) {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	ProVotes start() throws Exception {
		server = StandIn.start(tmp.getRoot(), "Vault", "Votifier");
		return (ProVotes) server.loadClasspathPlugin();
	}

	File data(String name) {
		return new File(tmp.getRoot(), "plugins/ProVotes/" + name);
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

	@After
	public void stop() {
		if (server != null) server.stop();
	}

	@Test
	public void enablesWithEveryFile() throws Exception {
		start();
		for (String name : new String[] { "config.yml", "messages.yml", "players.yml", "rewards.yml", "leaderboard.yml", "forwarder.yml", "party.yml" }) {
			assertTrue(name, data(name).isFile());
		}
		assertTrue(new String(Files.readAllBytes(data("config.yml").toPath()), StandardCharsets.UTF_8).startsWith("# ProVotes configuration"));
		assertFalse(server.output().toString(), server.output().stream().anyMatch(line -> line.contains("Exception")));
	}

	@Test
	public void commandsChangeWhatIsStoredAndSurviveRestart() throws Exception {
		start();
		server.line("join Bob");
		server.line("quit Bob");
		server.line("join Alice");
		server.line("op Alice");

		assertTrue(as("Alice", "provotes help").contains("ProVotes"));

		// Bob is not in memory: only his stored count is written
		assertEquals("[The vote count has been updated]", as("Alice", "provotes setvotes Bob 5").toString());
		assertEquals(5, stored("Bob", "votes"));

		// Alice is in memory: changed there and saved whole
		as("Alice", "provotes setdaily Alice 2");
		as("Alice", "provotes setweekly Alice 3");
		as("Alice", "provotes setmonthly Alice 4");
		as("Alice", "provotes setvotes Alice 9");
		assertEquals(2, stored("Alice", "daily_votes"));
		assertEquals(3, stored("Alice", "weekly"));
		assertEquals(4, stored("Alice", "current_month"));
		assertEquals(9, stored("Alice", "votes"));

		assertEquals("[That is not a valid number]", as("Alice", "provotes setweekly Bob x").toString());
		assertEquals("[That player has never joined the server]", as("Alice", "provotes setvotes Zed 1").toString());
		assertEquals(5, stored("Bob", "votes"));

		assertEquals("[Vote reminders are now off]", as("Alice", "provotes reminder toggle").toString());
		assertEquals("[Vote reminders are now on]", as("Alice", "provotes reminder on").toString());
		assertEquals("[Vote reminders are now off]", as("Alice", "provotes reminder off").toString());
		// only players in memory can be changed
		assertEquals("[That player has never joined the server]", as("Alice", "provotes reminder Bob on").toString());
		assertEquals("[Vote reminders are now on for that player]", as("Alice", "provotes reminder Alice on").toString());
		server.clearOutput();
		server.line("provotes reminder Alice off");
		assertTrue(server.output().contains("[Console] You have disabled vote reminders for the player"));

		server.line("quit Alice");
		assertFalse(YamlConfiguration.loadConfiguration(data("players.yml")).getBoolean("players." + uuid("Alice") + ".reminders"));

		server.stop();
		ProVotes plugin = start();
		server.line("join Alice");
		VPlayer alice = server.sync(() -> plugin.VPlayerManager.getPlayer(uuid("Alice")));
		assertEquals(2, alice.getDailyVotes());
		assertEquals(3, alice.getWeekly());
		assertEquals(4, alice.getCurrentMonth());
		assertEquals(9, alice.getVotes());
		assertFalse(alice.isReminders());
		assertEquals(5, stored("Bob", "votes"));
	}

	@Test
	public void voteCommandsReachTheActionList() throws Exception {
		start();
		server.line("join Alice");
		for (String command : new String[] { "provotes", "provotes info", "provotes rewards", "provotes links" }) {
			server.clearOutput();
			server.line("as Alice " + command);
			server.ticks(5);
			// past the purchase check the list would run; here the notice naming the plug-in is broadcast
			assertTrue(command, server.output().stream().anyMatch(line -> line.startsWith("[Broadcast]") && line.contains("ProVotes")));
		}
	}
}
