/*
 * Starts the plug-in on YAML storage and checks that start-up writes all seven of its data files.
 * It then drives the admin commands that set a player's counts and reminders. Replies come from
 * as(), which collects what the player was told with colour codes removed. Stored values are read
 * from players.yml by offline UUID. A player who is not in memory has only their file entry
 * changed, while an online player is changed in memory and written out; a restart then checks that
 * every value was kept.
 */
package com.jallazo.provotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Test;

/**
 * ProVotes start-up, its files and the commands that change stored players (players.yml).
 */
public class StorageTest extends OnStandIn {

	@Test
	public void enablesWithEveryFile() throws Exception {
		start();
		// Each file name is also the assertion message, so a failure names the missing file.
		for (String name : new String[] { "config.yml", "messages.yml", "players.yml", "rewards.yml", "leaderboard.yml", "forwarder.yml", "party.yml" }) {
			assertTrue(name, data(name).isFile());
		}
		// The header line tells the shipped config apart from an empty or generated one.
		assertTrue(new String(Files.readAllBytes(data("config.yml").toPath()), StandardCharsets.UTF_8).startsWith("# ProVotes configuration"));
		assertTrue(plugin.isEnabled());
	}

	@Test
	public void commandsChangeWhatIsStoredAndSurviveRestart() throws Exception {
		start();
		players();

		// contains on the list of lines means one whole line must be exactly "ProVotes".
		assertTrue(as("Alice", "provotes help").contains("ProVotes"));

		// Bob is not in memory: only his stored count is written
		assertEquals("[The vote count has been updated]", as("Alice", "provotes setvotes Bob 5").toString());
		// Bob left in players(), so the 5 can only be in his file entry.
		assertEquals(5, stored("Bob", "votes"));

		// Alice is in memory: changed there and saved whole
		as("Alice", "provotes setdaily Alice 2");
		as("Alice", "provotes setweekly Alice 3");
		as("Alice", "provotes setmonthly Alice 4");
		as("Alice", "provotes setvotes Alice 9");
		// The file keys differ from the command names: setdaily writes daily_votes, setweekly
		// writes weekly and setmonthly writes current_month.
		assertEquals(2, stored("Alice", "daily_votes"));
		assertEquals(3, stored("Alice", "weekly"));
		assertEquals(4, stored("Alice", "current_month"));
		assertEquals(9, stored("Alice", "votes"));

		// A bad number or an unknown name changes nothing, which is why Bob's 5 is checked again
		// below.
		assertEquals("[That is not a valid number]", as("Alice", "provotes setweekly Bob x").toString());
		assertEquals("[That player has never joined the server]", as("Alice", "provotes setvotes Zed 1").toString());
		assertEquals(5, stored("Bob", "votes"));

		// With no player named, the command acts on the sender: toggle turns on to off, and on and
		// off set the value directly.
		assertEquals("[Vote reminders are now off]", as("Alice", "provotes reminder toggle").toString());
		assertEquals("[Vote reminders are now on]", as("Alice", "provotes reminder on").toString());
		assertEquals("[Vote reminders are now off]", as("Alice", "provotes reminder off").toString());
		// only players in memory can be changed
		assertEquals("[That player has never joined the server]", as("Alice", "provotes reminder Bob on").toString());
		// Alice is online and in memory, so the form that names a player works for her.
		assertEquals("[Vote reminders are now on for that player]", as("Alice", "provotes reminder Alice on").toString());
		server.clearOutput();
		// When run from the console, the reply goes to the console output with the [Console]
		// prefix instead of to Alice.
		server.line("provotes reminder Alice off");
		assertTrue(server.output().contains("[Console] You have disabled vote reminders for the player"));

		server.line("quit Alice");
		// Her last setting was off, set from the console, and the quit writes it to the file.
		assertFalse(YamlConfiguration.loadConfiguration(data("players.yml")).getBoolean("players." + uuid("Alice") + ".reminders"));

		// After a restart Alice is loaded on join and written back from memory on quit
		stop();
		// A fresh start that reads the same temporary data folder as before.
		start();
		server.line("join Alice");
		server.line("quit Alice");
		assertEquals(2, stored("Alice", "daily_votes"));
		assertEquals(3, stored("Alice", "weekly"));
		assertEquals(4, stored("Alice", "current_month"));
		assertEquals(9, stored("Alice", "votes"));
		assertFalse(YamlConfiguration.loadConfiguration(data("players.yml")).getBoolean("players." + uuid("Alice") + ".reminders"));
		// Bob did not join after the restart, and his stored 5 is still there.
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
