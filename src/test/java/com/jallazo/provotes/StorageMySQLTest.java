package com.jallazo.provotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.jallazo.provotes.objects.VPlayer;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.PreparedStatement;
import java.util.Scanner;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.StandIn;

/**
 * The player storage with use_mysql: true, against the local MariaDB (database, user and password
 * provotes).
 */
public class StorageMySQLTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	StandIn server;
	Connection db;

	static UUID uuid(String name) {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	@Before
	public void setUp() throws Exception {
		db = DriverManager.getConnection("jdbc:mysql://localhost:3306/provotes", "provotes", "provotes");
		db.createStatement().execute("DROP TABLE IF EXISTS ProVotes");

		File config = new File(tmp.getRoot(), "plugins/ProVotes/config.yml");
		config.getParentFile().mkdirs();
		try (InputStream in = getClass().getResourceAsStream("/config.yml"); Scanner text = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
			Files.write(config.toPath(), text.next().replace("use_mysql: false", "use_mysql: true").getBytes(StandardCharsets.UTF_8));
		}
	}

	ProVotes start() throws Exception {
		server = StandIn.start(tmp.getRoot(), "Vault", "Votifier");
		return (ProVotes) server.loadClasspathPlugin();
	}

	String column(String player, String column) throws Exception {
		try (PreparedStatement statement = db.prepareStatement("SELECT " + column + " FROM ProVotes WHERE UUID = ?")) {
			statement.setString(1, uuid(player).toString());
			ResultSet row = statement.executeQuery();
			return row.next() ? row.getString(1) : null;
		}
	}

	@After
	public void tearDown() throws Exception {
		if (server != null) server.stop();
		db.close();
	}

	@Test
	public void countsAndRemindersAreStoredInTheTableAndSurviveRestart() throws Exception {
		start();
		server.line("join Bob");
		server.line("quit Bob");
		server.line("join Alice");
		server.line("op Alice");

		server.line("as Alice provotes setvotes Bob 5");
		server.line("as Alice provotes setdaily Alice 2");
		server.line("as Alice provotes setmonthly Alice 4");
		server.line("as Alice provotes reminder off");
		assertEquals("5", column("Bob", "TotalVotes"));
		assertEquals("2", column("Alice", "DailyVotes"));
		assertEquals("4", column("Alice", "MonthVotes"));

		server.line("as Alice provotes forcemonth");
		server.ticks(10);
		assertEquals("4", column("Alice", "LastMonthVotes"));
		assertEquals("0", column("Alice", "MonthVotes"));

		server.line("quit Alice");
		assertEquals("0", column("Alice", "Reminders"));

		server.stop();
		ProVotes plugin = start();
		server.line("join Alice");
		VPlayer alice = server.sync(() -> plugin.VPlayerManager.getPlayer(uuid("Alice")));
		assertEquals(2, alice.getDailyVotes());
		assertEquals(4, alice.getLastMonth());
		assertEquals(0, alice.getCurrentMonth());
		assertFalse(alice.isReminders());
	}
}
