/*
 * Builds an SQLite connection from an in-memory YAML section that points at a file in the
 * temporary folder. It then checks that connections taken with and without a transaction are
 * distinct objects, and that a batch whose second statement fails leaves no rows. The test waits
 * on the server log for the batch error, up to five seconds, before counting rows.
 */
package com.jallazo.spigot.lib.database.databases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import com.jallazo.spigot.lib.PluginOnStandIn;
import com.jallazo.spigot.lib.file.files.LoadedYamlFile;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Arrays;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Test;

/** The library's SQL connections on an SQLite file, its hook enabled by a plug-in on the stand-in server. */
public class SQLConnectionTest extends PluginOnStandIn {

	@Test
	public void aConnectionInUseIsNotHandedOutAgainAndAFailedBatchLeavesNoRows() throws Exception {
		YamlConfiguration config = new YamlConfiguration();
		config.set("databases.test.directory", tmp.getRoot().getPath());
		config.set("databases.test.filename", "test.db");
		config.set("databases.test.enabled", true);
		SQLiteConnection database = new SQLiteConnection().parseFromFile("databases.test", new LoadedYamlFile(config));

		// Both are taken before either is released, so the second cannot be the first one handed
		// back.
		Connection reading = database.getConnection(false).get();
		Connection transaction = database.getConnection(true).get();
		assertNotSame(reading, transaction);
		database.release(reading);
		database.release(transaction);

		try (Connection db = DriverManager.getConnection(database.getURL())) {
			db.createStatement().execute("CREATE TABLE votes (name varchar(16))");
			// The second insert targets a table that does not exist, so the batch fails after
			// Alice's row was inserted.
			database.batchExecute(Arrays.asList("INSERT INTO votes VALUES ('Alice')", "INSERT INTO missing VALUES ('Bob')"));
			// Polls every 100 ms, at most 50 times, for the error line; the extra half second then
			// gives the batch time to finish.
			for (int i = 0; i < 50 && server.output().stream().noneMatch(line -> line.contains("Unable to execute batch statement")); i++)
				Thread.sleep(100);
			Thread.sleep(500);
			ResultSet count = db.createStatement().executeQuery("SELECT COUNT(*) FROM votes");
			count.next();
			// Zero rows means Alice's insert was not kept either.
			assertEquals(0, count.getInt(1));
		}
	}
}
