/*
 * Messages run each text through the shared placeholder replacer from CSRegistry, then translate
 * '&' colour codes, then send the result to the player or to the console. The player is always
 * added to the placeholder params, so player placeholders resolve in every message. The
 * leaderboard helpers hand back the lines of the current board (false) or the previous one (true).
 */
package com.jallazo.provotes.util;

import com.jallazo.provotes.LeaderboardType;
import com.jallazo.provotes.ProVotes;
import com.jallazo.spigot.lib.CSRegistry;
import com.jallazo.spigot.lib.params.Params;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

/**
 * Sends the texts of messages.yml and other lines, placeholders filled and '&amp;' colours
 * translated. A null player means the console.
 */
public class Messages {

	/**
	 * The plugin is looked up in the registry on each call, not held in a field.
	 */
	private static ProVotes plugin() {
		return CSRegistry.registry().plugin(ProVotes.class);
	}

	public static void sendMessage(Player player, String key, Params params) {
		// A key missing from messages.yml makes Bukkit's getString return null, so sms sends
		// nothing.
		sms(player, plugin().getMessagesFile().getString(key), params);
	}

	public static void sendMessageList(Player player, String key, Params params) {
		for (String line : plugin().getMessagesFile().getStringList(key)) {
			sms(player, line, params);
		}
	}

	public static void sms(Player player, String text, Params params) {
		if (text == null) {
			return;
		}

		// Placeholders are replaced before colours are translated, so '&' codes inside placeholder
		// values are coloured too.
		String message = ChatColor.translateAlternateColorCodes('&', CSRegistry.registry().replacer().replace(text, params(player, params)));
		if (player == null) {
			Bukkit.getConsoleSender().sendMessage(message);
		} else {
			player.sendMessage(message);
		}
	}

	public static void info(String text) {
		Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', text));
	}

	public static List<String> setPlaceholders(Player player, List<String> lines, Params params) {
		return CSRegistry.registry().replacer().replace(lines, params(player, params));
	}

	public static List<String> getLeaderboard(LeaderboardType type) {
		return plugin().LeaderboardManager.getLeaderboardLines(type, false);
	}

	public static List<String> getPreviousLeaderboard(LeaderboardType type) {
		return plugin().LeaderboardManager.getLeaderboardLines(type, true);
	}

	private static Params params(Player player, Params params) {
		// With no params given, the registry's defaults are the start; otherwise the given params
		// are wrapped in a new Params before the player is added.
		Params all = params != null ? new Params(params) : Params.withRegistry();
		return all.addParam(player);
	}
}
