/*
 * Drives the plugin through server command lines and checks the leaderboards that its votes build.
 * Each test starts the server, adds three voters with threeVoters, and reads a board as the rows
 * Alice receives through board. The tests cover ordering and board size, turning a week or month
 * into the previous leaders with their top rewards, and keeping those across a restart. They also
 * cover how the leaderboard menu handles clicks and closing.
 */
package com.jallazo.provotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jallazo.provotes.util.RewardUtil;
import com.jallazo.spigot.lib.params.Params;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.junit.Test;

/**
 * The top voters of each period as chat lines and as a menu, and the leaders of the previous week
 * and month.
 */
public class LeaderboardTest extends OnStandIn {

	/** Alice, Bob and Carol join; Carol votes 3 times, Alice twice and Bob once. Alice is op. */
	void threeVoters() {
		for (String name : new String[] { "Alice", "Bob", "Carol" }) server.line("join " + name);
		server.line("op Alice");
		for (String name : new String[] { "Carol", "Alice", "Carol", "Bob", "Alice", "Carol" }) server.line("vote " + name + " siteA");
	}

	/** The names, with their votes, that the command lists to Alice. */
	List<String> board(String command) {
		// Five ticks pass and earlier output is cleared first, so only this command's answer is
		// read.
		server.ticks(5);
		server.clearOutput();
		server.line("as Alice provotes " + command);
		List<String> rows = new ArrayList<>();
		// A row reads as place, name and votes. With colour codes removed, "1. Carol - 3 votes"
		// gives "Carol 3", and lines of any other shape, such as headers, are dropped.
		Pattern row = Pattern.compile("^\\d+\\. (\\w+) - (\\d+) votes$");
		for (String line : server.received("Alice")) {
			Matcher m = row.matcher(line.replaceAll("§.", ""));
			if (m.matches()) rows.add(m.group(1) + " " + m.group(2));
		}
		return rows;
	}

	@Test
	public void listsVotersInOrderOfVotes() {
		start();
		threeVoters();
		// The assertions below show the set count reaching only the lifetime board: Bob leads it
		// with 10 but stays last with 1 on the periodic boards.
		server.line("as Alice provotes setvotes Bob 10");
		server.ticks(5);
		server.clearOutput();
		server.line("as Alice provotes updatetop");
		assertEquals(Arrays.asList("§aThe top voters have been updated"), server.received("Alice"));

		List<String> expected = Arrays.asList("Carol 3", "Alice 2", "Bob 1");
		assertEquals(expected, board("leaderboard"));
		assertEquals(expected, board("leaderboard weekly"));
		assertEquals(expected, board("leaderboard month"));
		assertEquals(Arrays.asList("Bob 10", "Carol 3", "Alice 2"), board("leaderboard lifetime"));
		// The monthly leader Carol has 3 votes and the lifetime leader Bob has 10, while the party
		// counter stays at 0 out of a target of 50.
		assertEquals("Carol 3, Bob 10, 0/50", new ProVotesReplacer().handleReplace(
				"%provotes_top_monthly_1% %provotes_top_monthly_1_votes%, %provotes_top_lifetime_1% %provotes_top_lifetime_1_votes%, "
				+ "%provotes_party_counter%/%provotes_party_target%", new Params()));

		// A leaderboard with fewer places than voters keeps the top ones
		plugin.getLeaderboardFile().set("settings.size", 2);
		// Rebuilding with two places drops Bob, who is third with one vote.
		server.line("as Alice provotes updatetop");
		assertEquals(Arrays.asList("Carol 3", "Alice 2"), board("leaderboard weekly"));
	}

	@Test
	public void previousLeadersAreKeptWhenThePeriodTurns() throws Exception {
		start();
		threeVoters();
		// Turning the week moves its board to the previous one, read with -p, and leaves the
		// current weekly board empty. Only the first place, Carol, gets a top reward.
		server.line("as Alice provotes forceweek");
		server.ticks(5);
		List<String> week = Arrays.asList("Carol 3", "Alice 2", "Bob 1");
		assertEquals(week, board("leaderboard weekly -p"));
		assertEquals(Collections.emptyList(), board("leaderboard weekly"));
		assertEquals(Collections.singleton(uuid("Carol")), RewardUtil.chooseTopRewards(LeaderboardType.WEEKLY).keySet());

		// An extra argument is refused.
		server.line("as Alice provotes leaderboard weekly x");
		assertEquals(Arrays.asList("§cUnknown command, see /provotes help"), server.received("Alice"));

		// An offline leader keeps the top reward as pending actions
		server.line("quit Carol");
		// This runs without a player as sender. With Carol offline, her first-place monthly reward
		// is stored in players.yml as her pending actions.
		server.line("provotes forcemonth");
		server.ticks(5);
		assertEquals(week, board("leaderboard monthly -p"));
		assertEquals(plugin.RewardManager.getTopRewards(LeaderboardType.MONTHLY).get(1),
				YamlConfiguration.loadConfiguration(data("players.yml"))
						.getStringList("players." + uuid("Carol") + ".pending_actions"));

		server.line("as Alice provotes updatetop");
		assertEquals(Arrays.asList("Carol 3", "Alice 2", "Bob 1"), board("leaderboard lifetime"));
		assertEquals(Collections.emptyList(), board("leaderboard monthly"));

		// The previous leaders survive a restart
		stop();
		start();
		// Alice joins again and is made op before she runs the leaderboard commands.
		server.line("join Alice");
		server.line("op Alice");
		assertEquals(week, board("leaderboard weekly -p"));
		assertEquals(week, board("leaderboard month -p"));

		// and Carol's top reward is given when she is back
		server.line("join Carol");
		assertTrue(YamlConfiguration.loadConfiguration(data("players.yml")).getStringList("players." + uuid("Carol") + ".pending_actions").isEmpty());
	}

	@Test
	public void menuShowsLeadersCancelsClicksAndIsForgottenOnClose() {
		start();
		threeVoters();
		plugin.getLeaderboardFile().set("settings.use_menu", true);
		server.line("as Alice provotes updatetop");
		List<Boolean> cancelled = new ArrayList<>();
		// The listener is registered on the server thread at MONITOR, so it records whether each
		// click ended up cancelled.
		server.sync(() -> Bukkit.getPluginManager().registerEvents(new Listener() {
			@EventHandler(priority = EventPriority.MONITOR)
			public void onClick(InventoryClickEvent event) {
				cancelled.add(event.isCancelled());
			}
		}, plugin));

		server.clearOutput();
		server.line("as Alice provotes leaderboard weekly");
		String names = server.received("Alice").toString().replaceAll("§.", "");
		assertTrue(names, names.contains("Weekly top voters") && names.contains("#1 Carol") && names.contains("#3 Bob"));

		server.line("click Alice 0");
		server.line("close Alice");
		// Closing the menu drops Alice from its viewers.
		assertFalse(plugin.getLeaderboardMenu().isViewing(uuid("Alice")));
		// Another inventory's clicks go through
		server.sync(() -> server.player("Alice").openInventory(Bukkit.createInventory(null, 9, "Chest")));
		server.line("click Alice 0");
		// The click in the menu was cancelled, and the click in the plain chest was not.
		assertEquals(Arrays.asList(true, false), cancelled);
	}
}
