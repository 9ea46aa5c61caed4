package com.jallazo.provotes.managers;

import com.jallazo.provotes.LeaderboardType;
import com.jallazo.provotes.ProVotes;
import com.jallazo.spigot.lib.CSRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Getter;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * The rewards of rewards.yml. Each reward is an action list. Permission rewards go to each vote
 * of a player holding their permission (every vote when they name none), chance rewards to a vote
 * with their chance in percent, cumulative rewards to the vote that brings a player's total to
 * their count, and weekly and monthly rewards to the top voters of the period by position.
 */
public class RewardManager {

	private ProVotes plugin = CSRegistry.registry().plugin(ProVotes.class);

	private List<Reward> permissionRewards = new ArrayList<>();
	private List<Reward> chanceRewards = new ArrayList<>();
	private List<Reward> cumulativeRewards = new ArrayList<>();
	private Map<LeaderboardType, Map<Integer, List<String>>> topRewards = new HashMap<>();

	public void loadRewards() {
		YamlConfiguration file = plugin.getRewardsFile();
		this.permissionRewards = load(file, "permission");
		this.chanceRewards = load(file, "chance");
		this.cumulativeRewards = load(file, "cumulative");

		for (LeaderboardType type : new LeaderboardType[] { LeaderboardType.WEEKLY, LeaderboardType.MONTHLY }) {
			Map<Integer, List<String>> positions = new HashMap<>();
			ConfigurationSection section = file.getConfigurationSection(type.name().toLowerCase());
			if (section != null) {
				for (String position : section.getKeys(false)) {
					positions.put(Integer.parseInt(position), file.getStringList(type.name().toLowerCase() + "." + position));
				}
			}
			this.topRewards.put(type, positions);
		}
	}

	private static List<Reward> load(YamlConfiguration file, String kind) {
		List<Reward> rewards = new ArrayList<>();
		ConfigurationSection section = file.getConfigurationSection(kind);
		if (section == null) {
			return rewards;
		}
		for (String name : section.getKeys(false)) {
			String path = kind + "." + name + ".";
			rewards.add(new Reward(name, file.getString(path + "permission"), file.getDouble(path + "chance"),
					file.getInt(path + "votes"), file.getStringList(path + "actions")));
		}
		return rewards;
	}

	public List<Reward> getPermissionRewards() {
		return this.permissionRewards;
	}

	public List<Reward> getChanceRewards() {
		return this.chanceRewards;
	}

	public List<Reward> getCumulativeRewards() {
		return this.cumulativeRewards;
	}

	/**
	 * The weekly or monthly rewards by leaderboard position, 1 being the top voter.
	 */
	public Map<Integer, List<String>> getTopRewards(LeaderboardType type) {
		return this.topRewards.getOrDefault(type, new HashMap<Integer, List<String>>());
	}

	@Getter
	@AllArgsConstructor
	public static class Reward {
		private final String name;
		private final String permission;
		private final double chance;
		private final int votes;
		private final List<String> actions;
	}
}
