package com.jallazo.provotes.util;

import com.jallazo.provotes.LeaderboardType;
import com.jallazo.provotes.ProVotes;
import com.jallazo.provotes.objects.VPlayer;
import com.jallazo.spigot.lib.CSRegistry;
import com.jallazo.spigot.lib.action.ActionList;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

/**
 * The timers: day, week and month turns, automatic backups, the MySQL refresh and vote
 * reminders. The last day, week and month seen are kept in players.yml (timers.*), so a turn
 * that passes while the server is down is caught up at the next start.
 */
public class TimeUtil {

	private ProVotes plugin = CSRegistry.registry().plugin(ProVotes.class);

	private long nextDatabaseUpdate;

	public void startCheckTimer() {
		Bukkit.getScheduler().runTaskTimer(plugin, () -> {
			Calendar now = Calendar.getInstance();
			if (turned("timers.day", format("yyyy-MM-dd", now))) {
				plugin.updateDay();
			}

			// A week is known by the date of its first day
			Calendar weekStart = (Calendar) now.clone();
			weekStart.add(Calendar.DAY_OF_MONTH, -((now.get(Calendar.DAY_OF_WEEK) - now.getFirstDayOfWeek() + 7) % 7));
			if (turned("timers.week", format("yyyy-MM-dd", weekStart))) {
				convertWeeks();
			}

			long time = now.getTimeInMillis();
			if (plugin.useAutoBackups && time >= plugin.nextBackup) {
				// backup_interval is in seconds
				plugin.nextBackup = time + plugin.backupInterval * 1000L;
				Bukkit.getScheduler().runTaskAsynchronously(plugin, () -> new PlayerLoader(plugin).backupPlayerData());
			}

			if (plugin.mySQL && plugin.updateDatabase && time >= nextDatabaseUpdate) {
				nextDatabaseUpdate = time + plugin.databaseDelay * 1000L;
				Bukkit.getScheduler().runTaskAsynchronously(plugin, () -> new PlayerLoader(plugin).refreshPlayers());
			}
		}, 20L, 20L);
	}

	public void startMonthTimer() {
		Bukkit.getScheduler().runTaskTimer(plugin, () -> {
			if (turned("timers.month", format("yyyy-MM", Calendar.getInstance()))) {
				convertMonths();
			}
		}, 20L, 20L);
	}

	/**
	 * Every reminder_delay seconds, reminds the online players as {@link #remind(Player)} does.
	 */
	public void startReminderTimer() {
		long period = Math.max(1, plugin.reminderDelay) * 20L;
		Bukkit.getScheduler().runTaskTimer(plugin, () -> {
			for (Player player : Bukkit.getOnlinePlayers()) {
				remind(player);
			}
		}, period, period);
	}

	/**
	 * Reminds a player with reminders on and fewer than reminder_daily_votes votes today, through
	 * reminder_actions when use_reminder_actions, else with the vote_reminder message.
	 */
	public void remind(Player player) {
		VPlayer votePlayer = plugin.VPlayerManager.getPlayer(player.getUniqueId());
		if (votePlayer == null || !votePlayer.isReminders() || votePlayer.getDailyVotes() >= plugin.reminderDailyVotes) {
			return;
		}

		if (plugin.useReminderActions) {
			new ActionList(Messages.setPlaceholders(player, plugin.reminderActions, null), player).run();
		} else {
			Messages.sendMessage(player, "vote_reminder", null);
		}
	}

	/**
	 * Keeps the weekly leaders, gives the weekly top rewards and resets the weekly counts.
	 */
	public void convertWeeks() {
		plugin.LeaderboardManager.storePrevious(LeaderboardType.WEEKLY);
		if (plugin.useWeekly) {
			RewardUtil.giveTopRewards(LeaderboardType.WEEKLY);
		}
		plugin.updateWeek();
	}

	/**
	 * Keeps the monthly leaders, gives the monthly top rewards and moves the month counts to last
	 * month.
	 */
	public void convertMonths() {
		plugin.LeaderboardManager.storePrevious(LeaderboardType.MONTHLY);
		if (plugin.useMonthly) {
			RewardUtil.giveTopRewards(LeaderboardType.MONTHLY);
		}
		plugin.updateMonth();
	}

	/**
	 * Records the current period under the path; true when a different one was recorded before.
	 */
	private boolean turned(String path, String current) {
		YamlConfiguration players = plugin.getPlayersFile();
		synchronized (players) {
			String last = players.getString(path);
			if (current.equals(last)) {
				return false;
			}
			players.set(path, current);
			plugin.savePlayersFile(players);
			return last != null;
		}
	}

	private static String format(String pattern, Calendar time) {
		return new SimpleDateFormat(pattern).format(time.getTime());
	}
}
