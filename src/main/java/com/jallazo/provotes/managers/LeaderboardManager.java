package com.jallazo.provotes.managers;

import com.jallazo.provotes.LeaderboardType;
import com.jallazo.provotes.ProVotes;
import com.jallazo.provotes.objects.VPlayer;
import com.jallazo.provotes.util.PlayerLoader;
import com.jallazo.spigot.lib.CSRegistry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Keeps the top voters of each period, worked out from the players in storage, and the leaders of
 * the previous week and month, which are kept in leaderboard.yml under "previous".
 */
public class LeaderboardManager {

	private ProVotes plugin = CSRegistry.registry().plugin(ProVotes.class);

	/**
	 * Each value is an ordered uuid to votes map, highest first. Maps are replaced whole, never
	 * changed, so readers on other threads always see a complete list.
	 */
	private Map<LeaderboardType, Map<UUID, Integer>> top = new ConcurrentHashMap<>();
	private Map<LeaderboardType, Map<UUID, Integer>> previous = new ConcurrentHashMap<>();

	public void updateTimer() {
		// update_delay is in seconds
		long period = Math.max(1, plugin.getLeaderboardFile().getInt("settings.update_delay")) * 20L;
		Bukkit.getScheduler().runTaskTimerAsynchronously(plugin, new Runnable() {
			@Override
			public void run() {
				updateTop();
			}
		}, 0L, period);
	}

	public void loadTop() {
		updateTop();
	}

	public void updateTop() {
		List<VPlayer> players = new PlayerLoader(plugin).getStoredPlayers();
		for (LeaderboardType type : LeaderboardType.values()) {
			top.put(type, sortTop(players, type, plugin.getLeaderboardFile().getInt("settings.size")));
		}
	}

	/**
	 * The players with at least one vote in the period, most votes first, at most size of them.
	 */
	public static Map<UUID, Integer> sortTop(List<VPlayer> players, LeaderboardType type, int size) {
		List<VPlayer> sorted = new ArrayList<>();
		for (VPlayer player : players) {
			if (type.getVotes(player) > 0) {
				sorted.add(player);
			}
		}
		sorted.sort((a, b) -> Integer.compare(type.getVotes(b), type.getVotes(a)));

		Map<UUID, Integer> leaders = new LinkedHashMap<>();
		for (VPlayer player : sorted.subList(0, Math.min(size, sorted.size()))) {
			leaders.put(player.getUUID(), type.getVotes(player));
		}
		return Collections.unmodifiableMap(leaders);
	}

	public Map<UUID, Integer> getTop(LeaderboardType type) {
		return top.getOrDefault(type, Collections.<UUID, Integer>emptyMap());
	}

	public Map<UUID, Integer> getPrevious(LeaderboardType type) {
		return previous.getOrDefault(type, Collections.<UUID, Integer>emptyMap());
	}

	/**
	 * Keeps the current leaders of the period as its previous leaders and starts the period with
	 * none. Called when the period turns, before its counts are reset.
	 */
	public void storePrevious(LeaderboardType type) {
		updateTop();
		previous.put(type, getTop(type));
		top.put(type, Collections.<UUID, Integer>emptyMap());
	}

	public void loadPreviousLeaders() {
		YamlConfiguration file = plugin.getLeaderboardFile();
		for (LeaderboardType type : LeaderboardType.values()) {
			Map<UUID, Integer> leaders = new LinkedHashMap<>();
			// Each entry is "uuid:votes"
			for (String entry : file.getStringList("previous." + type.name().toLowerCase())) {
				String[] split = entry.split(":");
				leaders.put(UUID.fromString(split[0]), Integer.parseInt(split[1]));
			}
			previous.put(type, Collections.unmodifiableMap(leaders));
		}
	}

	public void savePreviousLeaders() {
		YamlConfiguration file = plugin.getLeaderboardFile();
		for (LeaderboardType type : previous.keySet()) {
			List<String> entries = new ArrayList<>();
			for (Map.Entry<UUID, Integer> entry : getPrevious(type).entrySet()) {
				entries.add(entry.getKey() + ":" + entry.getValue());
			}
			file.set("previous." + type.name().toLowerCase(), entries);
		}
		plugin.saveLeaderboardFile(file);
	}

	/**
	 * The chat lines of a leaderboard, with the formats of leaderboard.yml filled in. Empty when
	 * the period has no leaders.
	 */
	public List<String> getLeaderboardLines(LeaderboardType type, boolean previous) {
		Map<UUID, Integer> leaders = previous ? getPrevious(type) : getTop(type);
		List<String> lines = new ArrayList<>();
		if (leaders.isEmpty()) {
			return lines;
		}

		YamlConfiguration file = plugin.getLeaderboardFile();
		lines.add(file.getString(previous ? "format.previous_header" : "format.header")
				.replace("{type}", type.getDisplayName()));
		int position = 1;
		for (Map.Entry<UUID, Integer> entry : leaders.entrySet()) {
			lines.add(format(file.getString("format.line"), position++, entry.getKey(), entry.getValue()));
		}
		lines.add(file.getString("format.footer"));
		return lines;
	}

	/**
	 * Fills {position}, {name} and {votes} of one leader into a text.
	 */
	public static String format(String text, int position, UUID uuid, int votes) {
		String name = Bukkit.getOfflinePlayer(uuid).getName();
		return text.replace("{position}", String.valueOf(position))
				.replace("{name}", name == null ? uuid.toString() : name)
				.replace("{votes}", String.valueOf(votes));
	}
}
