/*
 * Runs a vote-tracking Bukkit plugin: initialization loads config.yml and several YAML data files,
 * registers listeners, builds the managers in a fixed order, registers placeholder replacers,
 * starts timers and binds the provotes command. Player vote data lives either in a MySQL table
 * (when use_mysql is true) or in the players YAML file, and the day, week and month resets clear
 * both the loaded VPlayer objects and that store on an async task. The file getters lazily create
 * a wrapper and cache its YamlConfiguration, and the save methods replace that cache before
 * writing. Reload refreshes settings and rebuilds the reward, party and forwarder state but keeps
 * players, leaderboard manager, timers and listeners.
 */
package com.jallazo.provotes;

import com.jallazo.provotes.events.ProVotesReloadEvent;
import com.jallazo.provotes.files.BackupFile;
import com.jallazo.provotes.files.ForwarderFile;
import com.jallazo.provotes.files.LeaderboardFile;
import com.jallazo.provotes.files.MessagesFile;
import com.jallazo.provotes.files.PartyFile;
import com.jallazo.provotes.files.PlayersFile;
import com.jallazo.provotes.files.RewardsFile;
import com.jallazo.provotes.files.SetConfig;
import com.jallazo.provotes.listeners.InventoryClick;
import com.jallazo.provotes.listeners.InventoryClose;
import com.jallazo.provotes.listeners.PlayerJoin;
import com.jallazo.provotes.listeners.PlayerQuit;
import com.jallazo.provotes.listeners.PlayerVote;
import com.jallazo.provotes.managers.ForwarderManager;
import com.jallazo.provotes.managers.LeaderboardManager;
import com.jallazo.provotes.managers.PartyManager;
import com.jallazo.provotes.managers.RewardManager;
import com.jallazo.provotes.managers.VPlayerManager;
import com.jallazo.provotes.objects.VPlayer;
import com.jallazo.provotes.objects.VPlayerReplacer;
import com.jallazo.provotes.objects.VoteReplacer;
import com.jallazo.provotes.util.PlayerLoader;
import com.jallazo.provotes.util.TimeUtil;
import com.jallazo.spigot.lib.CSRegistry;
import com.jallazo.spigot.lib.hook.hooks.VotifierHook;
import com.jallazo.spigot.lib.plugin.CSPlugin;
import com.jallazo.spigot.lib.plugin.CSPluginSetting;

import java.io.File;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginManager;

public class ProVotes extends CSPlugin {

	/**
	 * Manager and timer fields are public so other classes can reach them through the plugin
	 * instance; they stay null until handleInit assigns them.
	 */
	public VPlayerManager VPlayerManager;
	public RewardManager RewardManager;
	public LeaderboardManager LeaderboardManager;
	/**
	 * Stays null when the Votifier hook is not enabled, so any caller has to check it before use.
	 */
	public ForwarderManager ForwarderManager;
	public PartyManager PartyManager;
	public TimeUtil TimeUtil;
	
	/**
	 * Created on first use by getLeaderboardMenu and then reused, so init and reload both call
	 * loadMenus on the same instance.
	 */
	private LeaderboardMenu LeaderboardMenu;
	
	/**
	 * File wrappers are created lazily by the get*File methods; the save methods dereference them
	 * without a check, so the matching getter (or zipBackupFile for the backup wrapper) must run
	 * first.
	 */
	private MessagesFile MessagesFile;
	private PlayersFile PlayersFile;
	private RewardsFile RewardsFile;
	private LeaderboardFile LeaderboardFile;
	private ForwarderFile ForwarderFile;
	private PartyFile PartyFile;
	private BackupFile BackupFile;

	/**
	 * Cached parsed contents of each data file; loadData refreshes all of them except the
	 * leaderboard and backup files, and the save methods replace them.
	 */
	private YamlConfiguration messagesFile;
	private YamlConfiguration playersFile;
	private YamlConfiguration rewardsFile;
	private YamlConfiguration leaderboardFile;
	private YamlConfiguration forwarderFile;
	private YamlConfiguration partyFile;
	private YamlConfiguration backupFile;

	/**
	 * One JDBC connection shared by every MySQL call; the connection fields are read from
	 * config.yml only when use_mysql is true.
	 */
	private Connection sqlHook;
	private String host;
	private String port;
	private String database;
	private String username;
	private String password;

	/**
	 * Settings copied from config.yml (and from the forwarder and party files) by loadData on
	 * every init and reload; missing keys read as false, 0, null or an empty list.
	 */
	public boolean mySQL;
	public boolean allowClaiming;
	public boolean usePermission;
	public boolean useCumulative;
	public boolean useChance;
	public boolean useWeekly;
	public boolean useMonthly;
	public boolean useReminderActions;
	public boolean useForwarder;
	public boolean useParty;
	public boolean useAutoBackups;
	public boolean updateDatabase;
	public boolean remindOnJoin;
	public boolean countOverMax;

	/**
	 * Epoch milliseconds of the next automatic backup; loadData sets it only while it is still 0.
	 */
	public long nextBackup;
	public int backupInterval;
	public int databaseDelay;
	public int reminderDelay;
	public int maxDailyVotes;
	public int reminderDailyVotes;

	public String voteCommandType;
	public String voteNowFormat;
	
	public List<String> reminderActions;
	public List<String> infoCommandActions;
	public List<String> rewardsCommandActions;
	public List<String> linksCommandActions;
	public List<String> allowedSites;

	/**
	 * Returned by getId and passed into the reload event.
	 */
	private String id = "%%__USER__%%";
	
	/**
	 * Built once by getSettings and returned on every later call.
	 */
	private Map<CSPluginSetting, Object> settings;
		
	@Override
	public String getId() {
		return this.id;
	}

	@Override
	public Map<CSPluginSetting, Object> getSettings() {
		// Returns the cached map, so the entries below are computed only on the first call.
		if(this.settings != null) {
			return this.settings;
		}

		this.settings = new HashMap<CSPluginSetting, Object>();

		this.settings.put(CSPluginSetting.INCLUDES_LIBRARY, true);
		this.settings.put(CSPluginSetting.LIBRARY_VERSION, "1.4.3");
		this.settings.put(CSPluginSetting.USE_DATABASE_MODULE, false);
		this.settings.put(CSPluginSetting.USE_LOCALE_MODULE, false);
		this.settings.put(CSPluginSetting.USE_PLACEHOLDER_EXPANSION, true);
		// Soft dependencies from the plugin description are handed to the library as the external
		// hooks to try.
		this.settings.put(CSPluginSetting.EXTERNAL_HOOKS, this.getDescription().getSoftDepend().toArray(new String[0]));
		this.settings.put(CSPluginSetting.DOCUMENTATION_URL, "https://docs.example/spigot-plugins/provotes");

		return this.settings;
	}

	@Override
	protected void handleInit() {
		// Only logs a warning; init goes on, but the vote listener and the forwarder manager are
		// skipped further down.
		if (!VotifierHook.hasBeenEnabled()) {
			getLogger().info("--------------------------------------");
			getLogger().info("Votifier not detected!");
			getLogger().info("--------------------------------------");
			getLogger().info("Unless you have another server setup");
			getLogger().info("updating a MySQL database you must");
			getLogger().info("install it or the plugin wont work!");
			getLogger().info("--------------------------------------");
		}
	
		// The getters run before loadData because loadData calls loadFile on the wrapper fields,
		// which the getters create.
		this.messagesFile = getMessagesFile();
		this.playersFile = getPlayersFile();
		this.rewardsFile = getRewardsFile();
		this.leaderboardFile = getLeaderboardFile();
		this.forwarderFile = getForwarderFile();
		this.partyFile = getPartyFile();
		
		// loadData must run before the managers so the mySQL flag checked below is already set.
		loadData();
		loadListeners();
		
		this.VPlayerManager = new VPlayerManager();
		new PlayerLoader(this).loadPlayers();
		
		this.LeaderboardManager = new LeaderboardManager();
		this.LeaderboardManager.updateTimer();
		this.LeaderboardManager.loadPreviousLeaders();
		
		// The top list is loaded from the database only in MySQL mode.
		if (this.mySQL) {
			this.LeaderboardManager.loadTop();
		}
		
		this.RewardManager = new RewardManager();
		this.RewardManager.loadRewards();
		
		this.PartyManager = new PartyManager(this);
		
		this.LeaderboardMenu = this.getLeaderboardMenu();
		this.LeaderboardMenu.loadMenus();
		
		// Forwarding is set up only when the Votifier hook is enabled; otherwise the field keeps
		// its previous value.
		if (VotifierHook.hasBeenEnabled()) {
			this.ForwarderManager = new ForwarderManager();
			this.ForwarderManager.loadForwarders();
		}
		
		CSRegistry.registry().replacer().register(new ProVotesReplacer());
		CSRegistry.registry().replacer().register(new VPlayerReplacer());
		CSRegistry.registry().replacer().register(new VoteReplacer());
			
		// The timers start last, after every manager they could touch has been assigned.
		this.TimeUtil = new TimeUtil();		
		
		this.TimeUtil.startCheckTimer();
		this.TimeUtil.startMonthTimer();
		this.TimeUtil.startReminderTimer();
		
		// getCommand returns null when provotes is not declared in the plugin description, which
		// would throw here.
		this.getCommand("provotes").setExecutor(new PVCommand());
	}

	@Override
	protected void handleReload() {
		// Reload does not recreate the player manager, leaderboard manager, timers or listeners,
		// so loaded players and running tasks carry over.
		saveDefaultConfig();
		reloadConfig();
		loadData();
		
		if (VotifierHook.hasBeenEnabled()) {
			this.ForwarderManager = new ForwarderManager();
			this.ForwarderManager.loadForwarders();
		}
		
		this.RewardManager = new RewardManager();
		this.RewardManager.loadRewards();
		
		this.PartyManager = new PartyManager(this);
		
		this.LeaderboardMenu = this.getLeaderboardMenu();
		this.LeaderboardMenu.loadMenus();
		
		// The event carries the current time and the plugin id.
		ProVotesReloadEvent event = new ProVotesReloadEvent(Calendar.getInstance().getTime(), this.id, false);
		
		Bukkit.getPluginManager().callEvent(event);
	}

	@Override
	protected void handleDisable() {}
	
	/**
	 * Overrides onDisable itself, so the empty handleDisable above plays no part in shutdown.
	 */
	@Override
	public void onDisable() {
		this.LeaderboardManager.savePreviousLeaders();
		
		// The cached players YAML is always written, while per-player data is saved through
		// PlayerLoader only in YAML mode.
		savePlayersFile(playersFile);
		
		if(!this.mySQL) {
			new PlayerLoader(this).savePlayers();
		}
	}
	
	/**
	 * Called by both init and reload; later steps read the flags it sets, so it has to finish
	 * before managers are rebuilt.
	 */
	private void loadData() {
		// saveDefaultConfig writes the default config only when none exists, and reloadConfig then
		// re-reads it from disk after the header is set.
		saveDefaultConfig();
		
		new SetConfig().setHeader();
		
		reloadConfig();
		
		this.mySQL = getConfig().getBoolean("use_mysql");
		
		if (this.mySQL) {
			this.host = getConfig().getString("host");
			this.port = getConfig().getString("port");
			this.database = getConfig().getString("database");
			this.username = getConfig().getString("username");
			this.password = getConfig().getString("password");
			
			// Connection and table errors are printed rather than thrown, so loading goes on with
			// the YAML files and settings even if MySQL is unreachable.
			try {
				openConnection();
			} catch (ClassNotFoundException | SQLException e) {
				e.printStackTrace();
			}
			
			try {
				createTable();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		
		// Each file is re-read from disk and then its cached YamlConfiguration is replaced;
		// leaderboard and backup files are not reloaded here.
		MessagesFile.loadFile();
		this.messagesFile = MessagesFile.getFile();
		
		PlayersFile.loadFile();
		this.playersFile = PlayersFile.getFile();
		
		RewardsFile.loadFile();
		this.rewardsFile = RewardsFile.getFile();
		
		ForwarderFile.loadFile();
		this.forwarderFile = ForwarderFile.getFile();
		
		PartyFile.loadFile();
		this.partyFile = PartyFile.getFile();
		
		this.allowClaiming = getConfig().getBoolean("allow_claiming");
		this.useChance = getConfig().getBoolean("use_chance");
		this.useCumulative = getConfig().getBoolean("use_cumulative");
		this.usePermission = getConfig().getBoolean("use_permission");
		this.useWeekly = getConfig().getBoolean("use_weekly");
		this.useMonthly = getConfig().getBoolean("use_monthly");
		this.useReminderActions = getConfig().getBoolean("use_reminder_actions");
		this.updateDatabase = getConfig().getBoolean("update_database_timer");
		this.remindOnJoin = getConfig().getBoolean("remind_on_join");
		this.countOverMax = getConfig().getBoolean("count_over_max");
		// The forwarder and party switches come from their own files, not config.yml.
		this.useForwarder = this.forwarderFile.getBoolean("settings.use_forwarder");
		this.useParty = this.partyFile.getBoolean("settings.use_party");
		this.useAutoBackups = getConfig().getBoolean("use_automatic_backups");
		
		this.backupInterval = getConfig().getInt("backup_interval");
		this.databaseDelay = getConfig().getInt("database_timer_delay");
		this.reminderDelay = getConfig().getInt("reminder_delay");
		this.reminderDailyVotes = getConfig().getInt("reminder_daily_votes");
		this.maxDailyVotes = getConfig().getInt("max_daily_votes");
		
		this.voteCommandType = getConfig().getString("vote_command_type");
		this.voteNowFormat = getConfig().getString("vote_now_format");
		
		this.reminderActions = getConfig().getStringList("reminder_actions");
		this.infoCommandActions = getConfig().getStringList("info_command_actions");
		this.rewardsCommandActions = getConfig().getStringList("rewards_command_actions");
		this.linksCommandActions = getConfig().getStringList("links_command_actions");
		this.allowedSites = getConfig().getStringList("allowed_sites");
		
		// Only the first load schedules a backup, since a reload finds nextBackup already set;
		// with backupInterval 3600 it becomes now plus 3,600,000 ms, and the 1000L keeps the
		// product a long so an interval of 3,000,000 seconds does not overflow int.
		if (this.useAutoBackups && this.nextBackup == 0) {
			// backup_interval is in seconds
			this.nextBackup = Calendar.getInstance().getTimeInMillis() + (this.backupInterval * 1000L);
		}
	}
	
	/**
	 * Runs only from handleInit, so listeners are registered once and not again on reload.
	 */
	private void loadListeners() {
		PluginManager pm = getServer().getPluginManager();

		if (VotifierHook.hasBeenEnabled()) {
			// The vote listener is registered only when the Votifier hook is enabled.
			pm.registerEvents(new PlayerVote(), this);
		}

		pm.registerEvents(new PlayerJoin(), this);
		pm.registerEvents(new PlayerQuit(), this);
		pm.registerEvents(new InventoryClick(), this);
		pm.registerEvents(new InventoryClose(), this);
	}	
	
	/**
	 * Returns early when an open connection exists, so a reload keeps the current connection.
	 */
	private void openConnection() throws SQLException, ClassNotFoundException {
	    if (sqlHook != null && !sqlHook.isClosed())
	        return;
	 
	    // Loading the driver class throws ClassNotFoundException when that driver is not on the
	    // classpath.
	    Class.forName("com.mysql.jdbc.Driver");
	    sqlHook = DriverManager.getConnection("jdbc:mysql://" + host + ":" + port + "/" + database, username, password);
	}
	
	public Connection getConnection() throws SQLException {
		// Reconnects when there is no connection, it is closed, or it fails validation within 5
		// seconds. If reconnecting fails, the SQLException goes to the caller.
		if (sqlHook == null || sqlHook.isClosed() || !sqlHook.isValid(5)) {
			sqlHook = DriverManager.getConnection("jdbc:mysql://" + host + ":" + port + "/" + database, username, password);
		}
	    return sqlHook;
	}
	
	/**
	 * Opens a new Statement on every call; the caller owns it and has to close it, as the reset
	 * tasks do with try-with-resources.
	 */
	public Statement getStatement() throws SQLException {
	    return getConnection().createStatement();
	}
	
	/**
	 * Creates the table if absent, then adds any missing column one by one, so older tables gain
	 * new columns and keep their rows.
	 */
	private void createTable() throws SQLException {
	    getStatement().execute("CREATE TABLE IF NOT EXISTS ProVotes (\n"
                + "UUID varchar(36) NOT NULL,\n"
                + "WeeklyVotes int(6) NOT NULL default 0,\n"
                + "MonthVotes int(6) NOT NULL default 0,\n"
				+ "LastMonthVotes int(6) NOT NULL default 0,\n"
				+ "TotalVotes int(6) NOT NULL default 0,\n"
                + "Pending int(6) NOT NULL default 0,\n"
                + "PendingActions varchar(10000),\n"
                + "LastVoted varchar(19),\n"
                + "PRIMARY KEY (UUID)\n"
                + ")");
	    
	    // Add any columns missing from an existing table
    	DatabaseMetaData meta = getConnection().getMetaData();
    	
        // All column lookups are made before any ALTER runs; a ResultSet whose next() returns
        // false means that column does not exist yet.
        ResultSet weeklyVotesColumn = meta.getColumns(null, null, "ProVotes", "WeeklyVotes");
        ResultSet monthVotesColumn = meta.getColumns(null, null, "ProVotes", "MonthVotes");
        ResultSet lastMonthVotesColumn = meta.getColumns(null, null, "ProVotes", "LastMonthVotes");
        ResultSet totalVotesColumn = meta.getColumns(null, null, "ProVotes", "TotalVotes");
        ResultSet pendingColumn = meta.getColumns(null, null, "ProVotes", "Pending");
        ResultSet pendingActionsColumn = meta.getColumns(null, null, "ProVotes", "PendingActions");
        ResultSet lastVotedColumn = meta.getColumns(null, null, "ProVotes", "LastVoted");
        ResultSet dailyVotesColumn = meta.getColumns(null, null, "ProVotes", "DailyVotes");
        ResultSet remindersColumn = meta.getColumns(null, null, "ProVotes", "Reminders");
	    
	    if (!weeklyVotesColumn.next()) {
	    	getStatement().execute("ALTER TABLE ProVotes ADD WeeklyVotes int(6) NOT NULL default 0");
	    }
	    
	    if (!monthVotesColumn.next()) {
	    	getStatement().execute("ALTER TABLE ProVotes ADD MonthVotes int(6) NOT NULL default 0");
	    }
	    
	    if (!lastMonthVotesColumn.next()) {
	    	getStatement().execute("ALTER TABLE ProVotes ADD LastMonthVotes int(6) NOT NULL default 0");
	    }
	    
	    if (!totalVotesColumn.next()) {
	    	getStatement().execute("ALTER TABLE ProVotes ADD TotalVotes int(6) NOT NULL default 0");
	    }
	    
	    if (!pendingColumn.next()) {
	    	getStatement().execute("ALTER TABLE ProVotes ADD Pending int(6) NOT NULL default 0");
	    }
	    
	    if (!pendingActionsColumn.next()) {
	    	getStatement().execute("ALTER TABLE ProVotes ADD PendingActions varchar(10000) default null");
	    }
	    
	    if (!lastVotedColumn.next()) {
	    	getStatement().execute("ALTER TABLE ProVotes ADD LastVoted varchar(19) default null");
	    }
	    
	    // DailyVotes and Reminders are not in the CREATE statement, so a freshly created table
	    // also gets them here; Reminders defaults to 1 for existing rows.
	    if (!dailyVotesColumn.next()) {
	    	getStatement().execute("ALTER TABLE ProVotes ADD DailyVotes int(2) default 0");
	    }
	    
	    if (!remindersColumn.next()) {
	    	getStatement().execute("ALTER TABLE ProVotes ADD Reminders boolean NOT NULL default 1");
	    }
	}
	
	/**
	 * Clears daily votes for loaded players and then for every stored player, off the main server
	 * thread.
	 */
	public void updateDay() {
		Bukkit.getScheduler().runTaskAsynchronously(this, new Runnable() {
			@Override
			public void run() {
				for(VPlayer player : ProVotes.this.VPlayerManager.getPlayers().values()) {
					// Null entries in the player map are skipped rather than reset.
					if (player == null) {
						continue;
					}
					
					player.setDailyVotes(0);
					ProVotes.this.VPlayerManager.updatePlayer(player);
				}
				
				if (ProVotes.this.mySQL) {
					try (Statement statement = ProVotes.this.getStatement()) {
						// One UPDATE resets every row, including players who are not loaded.
						statement.execute("UPDATE ProVotes SET DailyVotes = 0");
					} catch (SQLException e) {
						ProVotes.this.getLogger().info("Couldn't set MySQL daily votes to 0");
					}
				} else {
					YamlConfiguration playersFile = ProVotes.this.getPlayersFile();
					
					Set<String> uuids = playersFile.getConfigurationSection("players").getKeys(false);
					
					// With no stored players the task returns without saving the file.
					if (uuids == null || uuids.isEmpty()) {
						return;
					}
					
					for(String uuid : uuids) {
						playersFile.set("players." + uuid + ".daily_votes", 0);
					}
					
					ProVotes.this.savePlayersFile(playersFile);
				}
			}
		});
	}
	
	/**
	 * Same flow as updateDay but for the weekly counter, which is WeeklyVotes in MySQL and weekly
	 * in YAML.
	 */
	public void updateWeek() {
		Bukkit.getScheduler().runTaskAsynchronously(this, new Runnable() {
			@Override
			public void run() {
				for(VPlayer player : ProVotes.this.VPlayerManager.getPlayers().values()) {
					if (player == null) {
						continue;
					}
					
					player.setWeekly(0);
					ProVotes.this.VPlayerManager.updatePlayer(player);
				}
				
				if (ProVotes.this.mySQL) {
					try (Statement statement = ProVotes.this.getStatement()) {
						statement.execute("UPDATE ProVotes SET WeeklyVotes = 0");
					} catch (SQLException e) {
						ProVotes.this.getLogger().info("Couldn't set MySQL weekly votes to 0");
					}
				} else {
					YamlConfiguration playersFile = ProVotes.this.getPlayersFile();
					
					Set<String> uuids = playersFile.getConfigurationSection("players").getKeys(false);
					
					if (uuids == null || uuids.isEmpty()) {
						return;
					}
					
					for(String uuid : uuids) {
						playersFile.set("players." + uuid + ".weekly", 0);
					}
					
					ProVotes.this.savePlayersFile(playersFile);
				}
			}
		});
	}
	
	/**
	 * Moves each current month count into last month and zeroes the current count, in memory and
	 * in the store.
	 */
	public void updateMonth() {
		Bukkit.getScheduler().runTaskAsynchronously(this, new Runnable() {
			@Override
			public void run() {
				YamlConfiguration playersFile = ProVotes.this.getPlayersFile();
				
				for(VPlayer player : ProVotes.this.VPlayerManager.getPlayers().values()) {
					if (player == null) {
						continue;
					}
					
					if (!ProVotes.this.mySQL) {
						// In YAML mode a loaded player's in-memory count is written to last_month
						// before it is cleared.
						playersFile.set("players." + player.getUUID().toString() + ".last_month", player.getCurrentMonth());
					}
					
					// The copy must come before the reset: a player with 12 votes ends with last
					// month 12 and current 0, while the reverse order would give 0 and 0.
					player.setLastMonth(player.getCurrentMonth());
					player.setCurrentMonth(0);
					
					ProVotes.this.VPlayerManager.updatePlayer(player);
				}
				
				if (ProVotes.this.mySQL) {
					try (Statement statement = getStatement()) {
						// The same ordering holds for the two UPDATEs; running the MonthVotes
						// reset first would copy zeros into LastMonthVotes.
						statement.execute("UPDATE ProVotes SET LastMonthVotes = MonthVotes");
						statement.execute("UPDATE ProVotes SET MonthVotes = 0");
					} catch (SQLException e) {
						ProVotes.this.getLogger().info("Couldn't set MySQL monthly votes to 0");
					}
				} else {					
					Set<String> uuids = playersFile.getConfigurationSection("players").getKeys(false);

					if (uuids == null || uuids.isEmpty()) {
						return;
					}

					for(String uuid : uuids) {
						// Every stored player's current_month is copied to last_month and then set
						// to 0 before the file is saved once.
						playersFile.set("players." + uuid + ".last_month", playersFile.getInt("players." + uuid + ".current_month"));
						playersFile.set("players." + uuid + ".current_month", 0);
					}

					ProVotes.this.savePlayersFile(playersFile);
				}
			}
		});
	}
	
	/**
	 * Each getter creates its wrapper on first use and reads the file only while the cache is
	 * null, so later calls return the cached object even if the file changed on disk.
	 */
	public YamlConfiguration getMessagesFile() {
		if (MessagesFile == null) {
			MessagesFile = new MessagesFile();
		}

		if (messagesFile == null) {
			messagesFile = MessagesFile.getFile();
		}
		
		return messagesFile;
	}
	
	public YamlConfiguration getPlayersFile() {
		if (PlayersFile == null) {
			PlayersFile = new PlayersFile();
		}

		if (playersFile == null) {
			playersFile = PlayersFile.getFile();
		}
		
		return playersFile;
	}
	
	public YamlConfiguration getRewardsFile() {
		if (RewardsFile == null) {
			RewardsFile = new RewardsFile();
		}

		if (rewardsFile == null) {
			rewardsFile = RewardsFile.getFile();
		}
		
		return rewardsFile;
	}
	
	public YamlConfiguration getLeaderboardFile() {
		if (LeaderboardFile == null) {
			LeaderboardFile = new LeaderboardFile();
		}

		if (leaderboardFile == null) {
			leaderboardFile = LeaderboardFile.getFile();
		}
		
		return leaderboardFile;
	}
	
	public YamlConfiguration getForwarderFile() {
		if (ForwarderFile == null) {
			ForwarderFile = new ForwarderFile();
		}

		if (forwarderFile == null) {
			forwarderFile = ForwarderFile.getFile();
		}
		
		return forwarderFile;
	}
	
	public YamlConfiguration getPartyFile() {
		if (PartyFile == null) {
			PartyFile = new PartyFile();
		}

		if (partyFile == null) {
			partyFile = PartyFile.getFile();
		}
		
		return partyFile;
	}
	
	public YamlConfiguration getBackupFile() {
		if (BackupFile == null) {
			BackupFile = new BackupFile();
		}
		
		if (backupFile == null) {
			backupFile = BackupFile.getFile();
		}
		
		return backupFile;
	}
	
	public void saveMessagesFile(YamlConfiguration file) {
		this.messagesFile = file;
		MessagesFile.saveFile(file);
	}
	
	/**
	 * Replaces the cache first so later getPlayersFile calls see the saved object, then writes it
	 * through the wrapper.
	 */
	public void savePlayersFile(YamlConfiguration file) {
		this.playersFile = file;
		PlayersFile.saveFile(file);
	}
	
	public void saveRewardsFile(YamlConfiguration file) {
		this.rewardsFile = file;
		RewardsFile.saveFile(file);
	}
	
	public void saveLeaderboardFile(YamlConfiguration file) {
		this.leaderboardFile = file;
		LeaderboardFile.saveFile(file);
	}
	
	public void saveForwarderFile(YamlConfiguration file) {
		this.forwarderFile = file;
		ForwarderFile.saveFile(file);
	}
	
	public void savePartyFile(YamlConfiguration file) {
		this.partyFile = file;
		PartyFile.saveFile(file);
	}
	
	public void saveBackupFile(YamlConfiguration file) {
		this.backupFile = file;
		BackupFile.saveFile(file);
	}
	
	/**
	 * Replaces the cached players YAML without writing it; the next savePlayersFile call, at the
	 * latest in onDisable, persists it.
	 */
	public void updatePlayersFile(YamlConfiguration file) {
		this.playersFile = file;
	}
	
	/**
	 * The source file is deleted after zipping, so only the zipped copy remains.
	 */
	public void zipBackupFile(File file) {
		if (BackupFile == null) {
			BackupFile = new BackupFile();
		}
		
		BackupFile.zipFile(file);
		file.delete();
	}
	
	public LeaderboardMenu getLeaderboardMenu() {
		if (LeaderboardMenu == null) {
			LeaderboardMenu = new LeaderboardMenu();
		}
		
		return LeaderboardMenu;
	}
}
