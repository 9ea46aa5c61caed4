/*
 * Checks the plug-in's timed work. This covers forced week and month rollovers, rollovers missed
 * while the server was down and caught up at start, vote reminders, manual and automatic zip
 * backups of player data, and the reload event. Time is driven with server.ticks. Results are read
 * from players.yml or from the messages a player received, with colour codes removed.
 */
package com.jallazo.provotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.jallazo.provotes.events.ProVotesReloadEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.zip.ZipFile;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.Test;

/**
 * Timers, reminders, backups and the reload event.
 */
public class TimersTest extends OnStandIn {

	/**
	 * True if Alice was sent the reminder text since the output was last cleared.
	 */
	boolean reminded() {
		return server.received("Alice").stream().anyMatch(line -> line.replaceAll("§.", "").equals("You have not voted today! See /provotes links"));
	}

	@Test
	public void forceWeekAndMonthResetCounts() throws Exception {
		start();
		players();
		server.line("as Alice provotes setweekly Alice 3");
		server.line("as Alice provotes setmonthly Alice 4");
		server.line("as Alice provotes setmonthly Bob 6");

		server.line("as Alice provotes forcemonth");
		server.line("as Alice provotes forceweek");
		// The ten ticks let the scheduled rollovers finish. Alice's values are read only after her
		// quit writes memory to the file.
		server.ticks(10);
		// what Alice holds in memory is written on quit
		server.line("quit Alice");

		assertEquals(0, stored("Alice", "weekly"));
		assertEquals(0, stored("Alice", "current_month"));
		// The month rollover moves current_month into last_month. Alice's 4 becomes last_month 4,
		// and Bob's 6 does the same while he is offline, so file-only players are rolled over too.
		assertEquals(4, stored("Alice", "last_month"));
		assertEquals(0, stored("Bob", "current_month"));
		assertEquals(6, stored("Bob", "last_month"));
	}

	@Test
	public void turnsPassedWhileDownAreCaughtUpAtStart() throws Exception {
		String bob = "players." + uuid("Bob") + ".";
		// All three dates are far in the past, so at start the day, week and month have each
		// turned over at least once.
		write("players.yml", "timers: {day: '2000-01-01', week: '2000-01-01', month: 2000-01}\n"
				+ "players:\n  " + uuid("Bob") + ": {daily_votes: 2, weekly: 3, current_month: 4, votes: 9}\n");
		start();
		server.ticks(40);

		YamlConfiguration players = YamlConfiguration.loadConfiguration(data("players.yml"));
		assertEquals(0, players.getInt(bob + "daily_votes"));
		assertEquals(0, players.getInt(bob + "weekly"));
		assertEquals(0, players.getInt(bob + "current_month"));
		// Bob's current_month of 4 is carried into last_month, while his total of 9 votes is left
		// alone.
		assertEquals(4, players.getInt(bob + "last_month"));
		assertEquals(9, players.getInt(bob + "votes"));
	}

	@Test
	public void remindersOnTimerAndJoinUntilTurnedOff() throws Exception {
		// A reminder delay of 1 instead of 1800 lets the timer fire within the 25 ticks waited
		// below.
		config("reminder_delay: 1800", "reminder_delay: 1");
		start();
		players();
		// Alice has no vote today, so she is reminded as soon as she joins.
		assertTrue("on join", reminded());

		server.clearOutput();
		server.ticks(25);
		assertTrue("on the timer", reminded());

		// one vote today is enough
		server.line("as Alice provotes setdaily Alice 1");
		server.clearOutput();
		server.ticks(25);
		// A daily count of 1 is enough to stop the reminder, even though it was set by command
		// rather than by a vote.
		assertFalse(reminded());

		server.line("as Alice provotes setdaily Alice 0");
		server.line("as Alice provotes reminder off");
		server.clearOutput();
		server.ticks(25);
		server.line("quit Alice");
		server.line("join Alice");
		// With reminders off, neither the timer nor a rejoin sends one, and the setting survives
		// the quit.
		assertFalse(reminded());
	}

	@Test
	public void backupZipsThePlayersData() throws Exception {
		start();
		players();
		server.line("as Alice provotes setvotes Bob 5");
		server.line("as Alice provotes backup");
		server.ticks(10);

		// Only zip files are counted. listFiles returns null if the backups folder is missing, so
		// the command must have created it.
		File[] zips = data("backups").listFiles((dir, name) -> name.endsWith(".zip"));
		assertEquals(1, zips.length);
		// The data is zipped as the entry backup.yml, and no loose copy is left next to the zip.
		assertFalse(data("backups/backup.yml").exists());
		try (ZipFile zip = new ZipFile(zips[0]); Scanner text = new Scanner(zip.getInputStream(zip.getEntry("backup.yml")), "UTF-8").useDelimiter("\\A")) {
			YamlConfiguration backup = new YamlConfiguration();
			backup.loadFromString(text.next());
			assertEquals(5, backup.getInt("players." + uuid("Bob") + ".votes"));
			// Alice is online and also appears in the backup, although only Bob was changed.
			assertNotNull(backup.getConfigurationSection("players." + uuid("Alice")));
		}
	}

	@Test
	public void automaticBackupWhenDue() throws Exception {
		// The "from" text joins the two keys with a line break, so it must match the shipped
		// layout exactly. An interval of 1 makes a backup due almost at once.
		config("use_automatic_backups: false\nbackup_interval: 86400", "use_automatic_backups: true\nbackup_interval: 1");
		start();
		// No zip may exist before the timer runs, and a missing folder counts as zero.
		assertEquals(0, data("backups").exists() ? data("backups").list().length : 0);
		server.ticks(50);
		assertTrue(data("backups").list((dir, name) -> name.endsWith(".zip")).length > 0);
	}

	/**
	 * Collects each reload event fired while the listener is registered; the test reads the list
	 * after the command lines.
	 */
	public static class ReloadListener implements Listener {
		List<ProVotesReloadEvent> events = new ArrayList<>();

		@EventHandler
		public void onReload(ProVotesReloadEvent event) {
			events.add(event);
		}
	}

	@Test
	public void reloadReportsRewardsAndFiresTheEvent() throws Exception {
		start();
		players();
		ReloadListener listener = new ReloadListener();
		// Registration runs on the server thread through sync.
		server.sync(() -> Bukkit.getPluginManager().registerEvents(listener, plugin));

		server.clearOutput();
		server.line("provotes reload");
		assertTrue(server.output().contains("[Console] ProVotes has been reloaded"));
		server.clearOutput();
		server.line("as Alice provotes reload");
		assertTrue(server.received("Alice").stream().anyMatch(line -> line.replaceAll("§.", "").endsWith("Permission rewards loaded")));
		// One event comes from the console reload and one from Alice's, so both paths fire it.
		assertEquals(2, listener.events.size());
	}
}
