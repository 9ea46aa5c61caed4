/*
 * Moves VPlayer records between the in-memory cache of VPlayerManager and storage, where
 * plugin.mySQL picks the ProVotes table or players.yml. Each read or write of a YAML file holds
 * the lock of that YamlConfiguration object, because the timers and async tasks work on the same
 * object. The read and write pairs keep the column and YAML key for each count side by side. A
 * failed SQL call is logged as a warning and never thrown, so callers go on with null or the
 * values they already have.
 */
package com.jallazo.provotes.util;

import com.jallazo.provotes.ProVotes;
import com.jallazo.provotes.files.BackupFile;
import com.jallazo.provotes.objects.VPlayer;

import java.io.File;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

/**
 * Reads and writes players in players.yml (players.&lt;uuid&gt;.*) or, with use_mysql, in the
 * ProVotes table.
 */
public class PlayerLoader {

	private final ProVotes plugin;

	public PlayerLoader(ProVotes plugin) {
		this.plugin = plugin;
	}

	/**
	 * Caches the players already online, as after a reload of the server.
	 */
	public void loadPlayers() {
		// loadPlayer returns the cached player when there is one, so only players missing from the
		// cache are read from storage here.
		for (Player player : Bukkit.getOnlinePlayers()) {
			plugin.VPlayerManager.updatePlayer(loadPlayer(player.getUniqueId()));
		}
	}

	/**
	 * @return the cached player, else the stored one, else a new one; never cached by this call
	 */
	public VPlayer loadPlayer(UUID uuid) {
		// The cache is checked first, so counts changed in memory but not yet saved win over the
		// stored ones.
		VPlayer player = plugin.VPlayerManager.getPlayer(uuid);
		if (player == null) {
			player = loadStored(uuid);
		}
		// A new player for an unknown UUID has zero counts and stays unstored until savePlayer
		// writes it.
		return player != null ? player : new VPlayer(uuid);
	}

	/**
	 * @return the stored player, or null when not stored
	 */
	private VPlayer loadStored(UUID uuid) {
		if (plugin.mySQL) {
			// The UUID column holds the string form of the UUID. Only the first matching row is
			// read.
			try (PreparedStatement statement = plugin.getConnection().prepareStatement("SELECT * FROM ProVotes WHERE UUID = ?")) {
				statement.setString(1, uuid.toString());
				ResultSet result = statement.executeQuery();
				if (result.next()) {
					return read(result);
				}
			} catch (SQLException e) {
				// After a failure the method falls through to null, so loadPlayer hands back a
				// fresh player with zero counts.
				plugin.getLogger().warning("Couldn't load player " + uuid + ": " + e.getMessage());
			}
		} else {
			YamlConfiguration players = plugin.getPlayersFile();
			synchronized (players) {
				// A player counts as stored when its players.<uuid> section exists.
				if (players.getConfigurationSection("players." + uuid) != null) {
					return read(players, uuid.toString());
				}
			}
		}

		return null;
	}

	/**
	 * @return every stored player, the cached ones as they are in memory
	 */
	public List<VPlayer> getStoredPlayers() {
		// Keyed by UUID so that a cached player replaces its stored row. LinkedHashMap keeps
		// storage order, and a replaced entry keeps its place while cache-only players are
		// appended at the end.
		Map<UUID, VPlayer> players = new LinkedHashMap<>();

		if (plugin.mySQL) {
			try (PreparedStatement statement = plugin.getConnection().prepareStatement("SELECT * FROM ProVotes")) {
				ResultSet result = statement.executeQuery();
				while (result.next()) {
					VPlayer player = read(result);
					players.put(player.getUUID(), player);
				}
			} catch (SQLException e) {
				plugin.getLogger().warning("Couldn't load the stored players: " + e.getMessage());
			}
		} else {
			YamlConfiguration file = plugin.getPlayersFile();
			synchronized (file) {
				ConfigurationSection section = file.getConfigurationSection("players");
				if (section != null) {
					for (String uuid : section.getKeys(false)) {
						// Every key under players must be a UUID string, or UUID.fromString throws
						// IllegalArgumentException, which is not caught here.
						players.put(UUID.fromString(uuid), read(file, uuid));
					}
				}
			}
		}

		// Cached values overwrite the stored ones, so the list shows counts not yet saved.
		players.putAll(plugin.VPlayerManager.getPlayers());
		return new ArrayList<>(players.values());
	}

	public void savePlayer(VPlayer player) {
		if (plugin.mySQL) {
			// When the insert hits a duplicate key, the upsert overwrites every column except
			// UUID. Otherwise it adds a new row.
			String sql = "INSERT INTO ProVotes (UUID, DailyVotes, WeeklyVotes, MonthVotes, LastMonthVotes, TotalVotes, Reminders, Pending, PendingActions, LastVoted)"
					+ " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?) ON DUPLICATE KEY UPDATE DailyVotes = VALUES(DailyVotes), WeeklyVotes = VALUES(WeeklyVotes),"
					+ " MonthVotes = VALUES(MonthVotes), LastMonthVotes = VALUES(LastMonthVotes), TotalVotes = VALUES(TotalVotes), Reminders = VALUES(Reminders),"
					+ " Pending = VALUES(Pending), PendingActions = VALUES(PendingActions), LastVoted = VALUES(LastVoted)";
			try (PreparedStatement statement = plugin.getConnection().prepareStatement(sql)) {
				statement.setString(1, player.getUUID().toString());
				statement.setInt(2, player.getDailyVotes());
				statement.setInt(3, player.getWeekly());
				statement.setInt(4, player.getCurrentMonth());
				statement.setInt(5, player.getLastMonth());
				statement.setInt(6, player.getVotes());
				statement.setBoolean(7, player.isReminders());
				statement.setInt(8, player.getPending());
				// Actions are joined with newlines and split on them again when read, so ["a",
				// "b"] is stored as "a\nb". An action that contains a newline would come back as
				// two actions.
				statement.setString(9, String.join("\n", player.getPendingActions()));
				statement.setString(10, player.getLastVoted());
				statement.executeUpdate();
			} catch (SQLException e) {
				plugin.getLogger().warning("Couldn't save player " + player.getUUID() + ": " + e.getMessage());
			}
			return;
		}

		YamlConfiguration players = plugin.getPlayersFile();
		synchronized (players) {
			// The write and the save both happen under the lock, so no other thread changes the
			// file between them.
			write(players, player);
			plugin.savePlayersFile(players);
		}
	}

	/**
	 * Writes every cached player to players.yml.
	 */
	public void savePlayers() {
		// All cached players are written in one pass and saved once, and this path does not check
		// plugin.mySQL.
		YamlConfiguration players = plugin.getPlayersFile();
		synchronized (players) {
			for (VPlayer player : plugin.VPlayerManager.getPlayers().values()) {
				write(players, player);
			}
			plugin.savePlayersFile(players);
		}
	}

	/**
	 * Each update method pairs a SQL column with its players.yml key. These pairs must match the
	 * ones in read and write.
	 */
	public void updateDailyVotes(String uuid, int votes) {
		updateVotes(uuid, "DailyVotes", "daily_votes", votes);
	}

	public void updateWeeklyVotes(String uuid, int votes) {
		updateVotes(uuid, "WeeklyVotes", "weekly", votes);
	}

	public void updateMonthlyVotes(String uuid, int votes) {
		updateVotes(uuid, "MonthVotes", "current_month", votes);
	}

	public void updateTotalVotes(String uuid, int votes) {
		updateVotes(uuid, "TotalVotes", "votes", votes);
	}

	/**
	 * Sets one stored count of a player who is not cached, adding the player when not stored.
	 */
	private void updateVotes(String uuid, String column, String key, int votes) {
		// A new row gets only the UUID and this one column, and the other columns take their table
		// defaults.
		if (plugin.mySQL) {
			String sql = "INSERT INTO ProVotes (UUID, " + column + ") VALUES (?, ?) ON DUPLICATE KEY UPDATE " + column + " = VALUES(" + column + ")";
			try (PreparedStatement statement = plugin.getConnection().prepareStatement(sql)) {
				statement.setString(1, uuid);
				statement.setInt(2, votes);
				statement.executeUpdate();
			} catch (SQLException e) {
				plugin.getLogger().warning("Couldn't update " + column + " of " + uuid + ": " + e.getMessage());
			}
			return;
		}

		YamlConfiguration players = plugin.getPlayersFile();
		synchronized (players) {
			if (players.getConfigurationSection("players." + uuid) == null) {
				// A missing player is first written in full with default values, so its section
				// holds every key and not just the one set below.
				write(players, new VPlayer(UUID.fromString(uuid)));
			}
			players.set("players." + uuid + "." + key, votes);
			plugin.savePlayersFile(players);
		}
	}

	/**
	 * Writes every stored player to the backup file and zips it into the backups folder.
	 */
	public void backupPlayerData() {
		// Collected before the backup lock is taken. It includes the values in the cache that are
		// not yet saved.
		List<VPlayer> players = getStoredPlayers();

		YamlConfiguration backup = plugin.getBackupFile();
		synchronized (backup) {
			// Clearing the old players section first keeps players gone from storage out of this
			// backup.
			backup.set("players", null);
			for (VPlayer player : players) {
				write(backup, player);
			}
			plugin.saveBackupFile(backup);
			// Zipped after the save so the archive holds the file just written.
			plugin.zipBackupFile(new File(plugin.getDataFolder(), BackupFile.NAME));
		}
	}

	/**
	 * Replaces the counts of the cached players with the stored ones, keeping their reminder
	 * setting, so votes counted by another server sharing the table show here.
	 */
	public void refreshPlayers() {
		// loadStored is used rather than loadPlayer, because loadPlayer would return the cached
		// player itself. In YAML mode this rereads players.yml.
		for (VPlayer cached : plugin.VPlayerManager.getPlayers().values()) {
			VPlayer stored = loadStored(cached.getUUID());
			if (stored != null) {
				stored.setReminders(cached.isReminders());
				plugin.VPlayerManager.updatePlayer(stored);
			}
		}
	}

	private VPlayer read(ResultSet result) throws SQLException {
		VPlayer player = new VPlayer(UUID.fromString(result.getString("UUID")));
		player.setDailyVotes(result.getInt("DailyVotes"));
		player.setWeekly(result.getInt("WeeklyVotes"));
		player.setCurrentMonth(result.getInt("MonthVotes"));
		player.setLastMonth(result.getInt("LastMonthVotes"));
		player.setVotes(result.getInt("TotalVotes"));
		player.setReminders(result.getBoolean("Reminders"));
		player.setPending(result.getInt("Pending"));
		String actions = result.getString("PendingActions");
		// A null or empty column gives an empty mutable list; "a\nb" gives ["a", "b"].
		player.setPendingActions(actions == null || actions.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(actions.split("\n"))));
		player.setLastVoted(result.getString("LastVoted"));
		return player;
	}

	private VPlayer read(YamlConfiguration file, String uuid) {
		String path = "players." + uuid + ".";
		VPlayer player = new VPlayer(UUID.fromString(uuid));
		player.setDailyVotes(file.getInt(path + "daily_votes"));
		player.setWeekly(file.getInt(path + "weekly"));
		player.setCurrentMonth(file.getInt(path + "current_month"));
		player.setLastMonth(file.getInt(path + "last_month"));
		player.setVotes(file.getInt(path + "votes"));
		// reminders defaults to true when the key is missing. Missing counts read as 0 through
		// Bukkit's getInt.
		player.setReminders(file.getBoolean(path + "reminders", true));
		player.setPending(file.getInt(path + "pending"));
		// getStringList gives an empty list for a missing key. The copy into an ArrayList keeps
		// the player's list mutable for claimPending and giveTopRewards.
		player.setPendingActions(new ArrayList<>(file.getStringList(path + "pending_actions")));
		player.setLastVoted(file.getString(path + "last_voted"));
		return player;
	}

	private void write(YamlConfiguration file, VPlayer player) {
		String path = "players." + player.getUUID() + ".";
		file.set(path + "daily_votes", player.getDailyVotes());
		file.set(path + "weekly", player.getWeekly());
		file.set(path + "current_month", player.getCurrentMonth());
		file.set(path + "last_month", player.getLastMonth());
		file.set(path + "votes", player.getVotes());
		file.set(path + "reminders", player.isReminders());
		file.set(path + "pending", player.getPending());
		file.set(path + "pending_actions", player.getPendingActions());
		file.set(path + "last_voted", player.getLastVoted());
	}
}
