/*
 * Runs the plug-in with use_mysql turned on against a local database that accepts the login
 * provotes/provotes, and reads its ProVotes table directly over JDBC. Before each test the table
 * is dropped, so every test starts with no rows. The server is then driven with console and player
 * lines, and single columns are read back by the player's offline UUID. The first test covers the
 * set commands, a month rollover, reminders and an offline vote across a restart. The second
 * changes the table from outside the plug-in and expects the database timer to load the new count
 * into memory.
 */
package com.jallazo.provotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The player storage with use_mysql: true, against the local MariaDB (database, user and password
 * provotes).
 */
public class StorageMySQLTest extends OnStandIn {

	/**
	 * Opened before each test and closed after it; column() and the direct UPDATE both use it.
	 */
	Connection db;

	@Before
	public void setUp() throws Exception {
		db = DriverManager.getConnection("jdbc:mysql://localhost:3306/provotes", "provotes", "provotes");
		// Dropped before the plug-in starts, so rows from an earlier run cannot leak in and the
		// plug-in has to create the table itself.
		db.createStatement().execute("DROP TABLE IF EXISTS ProVotes");
	}

	@After
	public void closeDatabase() throws Exception {
		db.close();
	}

	/**
	 * Returns null when the player has no row. The column name is put into the SQL text as given,
	 * so it must be an exact column name, while the UUID is bound as a parameter.
	 */
	String column(String player, String column) throws Exception {
		try (PreparedStatement statement = db.prepareStatement("SELECT " + column + " FROM ProVotes WHERE UUID = ?")) {
			statement.setString(1, uuid(player).toString());
			ResultSet row = statement.executeQuery();
			return row.next() ? row.getString(1) : null;
		}
	}

	@Test
	public void countsAndRemindersAreStoredInTheTableAndSurviveRestart() throws Exception {
		// This is a plain text replace on the shipped config. If the shipped file does not contain
		// exactly this text, nothing changes and the test runs on YAML storage instead.
		config("use_mysql: false", "use_mysql: true");
		start();
		players();

		server.line("as Alice provotes setvotes Bob 5");
		server.line("as Alice provotes setdaily Alice 2");
		server.line("as Alice provotes setmonthly Alice 4");
		server.line("as Alice provotes reminder off");
		assertEquals("5", column("Bob", "TotalVotes"));
		assertEquals("2", column("Alice", "DailyVotes"));
		assertEquals("4", column("Alice", "MonthVotes"));

		// forcemonth moves Alice's MonthVotes of 4 into LastMonthVotes and sets MonthVotes to 0.
		// The ten ticks let the rollover's scheduled work finish before the columns are read.
		server.line("as Alice provotes forcemonth");
		server.ticks(10);
		assertEquals("4", column("Alice", "LastMonthVotes"));
		assertEquals("0", column("Alice", "MonthVotes"));

		server.line("quit Alice");
		// Reminders is read only after the quit, because the reminder setting is written from
		// memory when the player leaves.
		assertEquals("0", column("Alice", "Reminders"));

		// a vote while Bob is away is kept for him
		server.line("vote Bob siteA");
		// Bob had 5 from setvotes, so one vote makes 6, and Pending 1 marks the reward he has not
		// claimed.
		assertEquals("6", column("Bob", "TotalVotes"));
		assertEquals("1", column("Bob", "Pending"));
		// Kept to check later that claiming the pending vote leaves the vote time unchanged.
		String lastVoted = column("Bob", "LastVoted");

		// After a restart players are loaded on join and written back from memory on quit
		stop();
		// The stop() above also removed provotes from the library registry, so this start
		// registers the plug-in afresh.
		start();
		server.line("join Alice");
		server.line("quit Alice");
		assertEquals("2", column("Alice", "DailyVotes"));
		assertEquals("4", column("Alice", "LastMonthVotes"));
		assertEquals("0", column("Alice", "Reminders"));

		server.clearOutput();
		server.line("join Bob");
		// The pending reward runs on ticks after the join, so the output is checked five ticks
		// later.
		server.ticks(5);
		// his pending vote's reward ran (meeting the purchase check)
		assertTrue(server.output().stream().anyMatch(line -> line.startsWith("[Broadcast]")));
		server.line("quit Bob");
		assertEquals("0", column("Bob", "Pending"));
		assertEquals("6", column("Bob", "TotalVotes"));
		// TotalVotes stays at 6, because claiming runs the reward without counting the vote a
		// second time.
		assertEquals(lastVoted, column("Bob", "LastVoted"));
	}

	@Test
	public void databaseTimerRefreshesTheOnlinePlayersCounts() throws Exception {
		// The first pair turns on MySQL. The second turns on the refresh timer and cuts its delay
		// from 60 to 1. Each "from" text must match the shipped config.yml exactly, including the
		// line break.
		config("use_mysql: false", "use_mysql: true", "update_database_timer: false\ndatabase_timer_delay: 60", "update_database_timer: true\ndatabase_timer_delay: 1");
		start();
		server.line("join Alice");
		server.line("op Alice");
		server.line("as Alice provotes setvotes Alice 3");
		server.line("as Alice provotes reminder off");

		// another server sharing the table counts a vote
		try (PreparedStatement statement = db.prepareStatement("UPDATE ProVotes SET TotalVotes = 4 WHERE UUID = ?")) {
			statement.setString(1, uuid("Alice").toString());
			statement.executeUpdate();
		}
		// Fifty ticks give the timer, now at delay 1, time to reread Alice's row. Otherwise her
		// quit would write her in-memory 3 back over the 4.
		server.ticks(50);
		server.line("quit Alice");
		assertEquals("4", column("Alice", "TotalVotes"));
		assertEquals("0", column("Alice", "Reminders"));
	}
}
