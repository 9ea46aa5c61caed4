package com.jallazo.provotes.util;

import com.jallazo.provotes.LeaderboardType;
import com.jallazo.provotes.ProVotes;
import com.jallazo.provotes.managers.RewardManager.Reward;
import com.jallazo.provotes.objects.VPlayer;
import com.jallazo.spigot.lib.CSRegistry;
import com.jallazo.spigot.lib.action.ActionList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

/**
 * Counts votes and decides which rewards each vote earns. The chosen rewards run as action lists
 * for the player.
 */
public class RewardUtil {

	private static final Random RANDOM = new Random();

	private static ProVotes plugin() {
		return CSRegistry.registry().plugin(ProVotes.class);
	}

	/**
	 * A vote on a server with no Votifier: counted and rewarded directly.
	 */
	public static void noVotifierVote(OfflinePlayer target) {
		handleVote(target, null);
	}

	/**
	 * Counts one vote for the player and hands out its rewards: at once when the player is online,
	 * as a pending vote claimed on join when offline and claiming is allowed. A vote past
	 * max_daily_votes is dropped, or with count_over_max counted without rewards. The vote object,
	 * when there is one, is passed to the reward actions for its placeholders.
	 */
	public static void handleVote(OfflinePlayer target, Object vote) {
		ProVotes plugin = plugin();
		if (!target.isOnline() && !target.hasPlayedBefore()) {
			plugin.getLogger().info("Vote for " + target.getName() + " ignored, the player has never joined");
			return;
		}

		PlayerLoader loader = new PlayerLoader(plugin);
		VPlayer player = plugin.VPlayerManager.getPlayer(target.getUniqueId());
		boolean cached = player != null;
		if (!cached) {
			player = loader.loadPlayer(target.getUniqueId());
		}

		boolean overMax = plugin.maxDailyVotes > 0 && player.getDailyVotes() >= plugin.maxDailyVotes;
		if (overMax && !plugin.countOverMax) {
			return;
		}

		player.setDailyVotes(player.getDailyVotes() + 1);
		player.setWeekly(player.getWeekly() + 1);
		player.setCurrentMonth(player.getCurrentMonth() + 1);
		player.setVotes(player.getVotes() + 1);
		player.setLastVoted(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));

		Player online = target.getPlayer();
		if (!overMax && online == null && plugin.allowClaiming) {
			player.setPending(player.getPending() + 1);
		}

		if (cached) {
			plugin.VPlayerManager.updatePlayer(player);
		}
		loader.savePlayer(player);

		if (!overMax && online != null) {
			giveRewards(online, chooseRewards(online, player.getVotes(), RANDOM), vote);
		}

		if (plugin.useParty) {
			plugin.PartyManager.addVote();
		}
	}

	/**
	 * The rewards one vote earns: each permission reward whose permission the player holds (or
	 * that names none), each chance reward that its chance picks, each cumulative reward whose
	 * count is the player's total votes. Kinds switched off in config.yml give none.
	 */
	public static List<Reward> chooseRewards(Player player, int votes, Random random) {
		ProVotes plugin = plugin();
		List<Reward> rewards = new ArrayList<>();
		if (plugin.usePermission) {
			for (Reward reward : plugin.RewardManager.getPermissionRewards()) {
				if (reward.getPermission() == null || player.hasPermission(reward.getPermission())) {
					rewards.add(reward);
				}
			}
		}
		if (plugin.useChance) {
			for (Reward reward : plugin.RewardManager.getChanceRewards()) {
				if (random.nextDouble() * 100 < reward.getChance()) {
					rewards.add(reward);
				}
			}
		}
		if (plugin.useCumulative) {
			for (Reward reward : plugin.RewardManager.getCumulativeRewards()) {
				if (reward.getVotes() == votes) {
					rewards.add(reward);
				}
			}
		}
		return rewards;
	}

	private static void giveRewards(Player player, List<Reward> rewards, Object vote) {
		for (Reward reward : rewards) {
			new ActionList(reward.getActions(), player, vote).run();
		}
	}

	/**
	 * Runs the rewards of the votes a player earned while offline, and any actions kept for them,
	 * then clears both.
	 */
	public static void claimPending(Player player, VPlayer votePlayer) {
		ProVotes plugin = plugin();
		int pending = votePlayer.getPending();
		// Each pending vote is rewarded at the total it reached when it was counted
		for (int i = pending - 1; i >= 0; i--) {
			giveRewards(player, chooseRewards(player, votePlayer.getVotes() - i, RANDOM), null);
		}
		if (votePlayer.getPendingActions() != null && !votePlayer.getPendingActions().isEmpty()) {
			new ActionList(votePlayer.getPendingActions(), player).run();
		}

		votePlayer.setPending(0);
		votePlayer.setPendingActions(new ArrayList<String>());
		plugin.VPlayerManager.updatePlayer(votePlayer);
		new PlayerLoader(plugin).savePlayer(votePlayer);
	}

	/**
	 * The weekly or monthly rewards of rewards.yml by leader: the previous leaders of the period
	 * at the positions that have rewards.
	 */
	public static Map<UUID, List<String>> chooseTopRewards(LeaderboardType type) {
		ProVotes plugin = plugin();
		Map<Integer, List<String>> rewards = plugin.RewardManager.getTopRewards(type);
		Map<UUID, List<String>> chosen = new LinkedHashMap<>();
		int position = 1;
		for (UUID uuid : plugin.LeaderboardManager.getPrevious(type).keySet()) {
			if (rewards.containsKey(position)) {
				chosen.put(uuid, rewards.get(position));
			}
			position++;
		}
		return chosen;
	}

	/**
	 * Gives the top voters of the period that just ended their rewards. Offline leaders get them
	 * as pending actions when claiming is allowed.
	 */
	public static void giveTopRewards(LeaderboardType type) {
		ProVotes plugin = plugin();
		for (Map.Entry<UUID, List<String>> entry : chooseTopRewards(type).entrySet()) {
			Player online = Bukkit.getPlayer(entry.getKey());
			if (online != null) {
				new ActionList(entry.getValue(), online).run();
			} else if (plugin.allowClaiming) {
				PlayerLoader loader = new PlayerLoader(plugin);
				VPlayer player = loader.loadPlayer(entry.getKey());
				List<String> actions = player.getPendingActions() == null ? new ArrayList<String>()
						: new ArrayList<>(player.getPendingActions());
				actions.addAll(entry.getValue());
				player.setPendingActions(actions);
				loader.savePlayer(player);
			}
		}
	}
}
