/*
 * Sends votes into the plug-in with the server's vote line and with the testvote command. Counts
 * are checked both in the VPlayer held in memory and in players.yml. Settings are changed through
 * set(), which edits a data file and reloads. A reward is detected only as broadcast output,
 * because reward action lists stop at the purchase check. settle() and rewarded() bracket each
 * vote so earlier output cannot make a check pass. Reward choice is tested directly through
 * RewardUtil with a fixed roll, and forwarding starts a second server in its own JVM and watches
 * its log.
 */
package com.jallazo.provotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jallazo.provotes.managers.RewardManager.Reward;
import com.jallazo.provotes.objects.VPlayer;
import com.jallazo.provotes.objects.VoteReplacer;
import com.jallazo.provotes.util.RewardUtil;
import com.jallazo.spigot.lib.params.Params;
import com.vexsoftware.votifier.model.Vote;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.After;
import org.junit.Test;

/**
 * Votes from Votifier and test votes: counting, allowed sites, the daily maximum, offline votes,
 * the choice of rewards, the vote party and forwarding. Reward actions stop at the purchase check,
 * which broadcasts its notice instead.
 */
public class VotesTest extends OnStandIn {

	/**
	 * The second server process used by forwardsVotesToAnotherServer; it is destroyed after each
	 * test if it was started.
	 */
	Process hub;

	/** Sets a key of one of the plug-in's files on disk and reloads the plug-in. */
	void set(String file, String key, Object value) {
		// Loads the current file first so that only this one key changes. A failed save is
		// rethrown unchecked, so callers need no throws clause.
		File f = data(file);
		YamlConfiguration yaml = YamlConfiguration.loadConfiguration(f);
		yaml.set(key, value);
		try {
			yaml.save(f);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		// The reload makes the plug-in read the edited file at once.
		server.line("provotes reload");
	}

	VPlayer cached(String name) {
		// Looks the player up by the offline-mode UUID that uuid() derives from the name.
		return plugin.VPlayerManager.getPlayer(uuid(name));
	}

	/** Lets running actions end, then forgets the output. */
	void settle() {
		// Five ticks let any actions already scheduled finish, so their output is cleared instead
		// of being counted by the next rewarded().
		server.ticks(5);
		server.clearOutput();
	}

	/** Whether a reward action list ran (and met the purchase check) since the output was cleared. */
	boolean rewarded() {
		// Waits the same five ticks before looking, because reward actions run on later ticks.
		server.ticks(5);
		return server.output().stream().anyMatch(line -> line.startsWith("[Broadcast]"));
	}

	@After
	public void stopHub() {
		if (hub != null) hub.destroyForcibly();
	}

	@Test
	public void votesAndTestVotesAreCountedAndRewarded() {
		start();
		server.line("join Alice");
		server.line("op Alice");
		settle();
		server.line("vote Alice siteA");
		assertTrue(rewarded());

		settle();
		server.line("as Alice provotes testvote Alice siteA");
		assertTrue(server.received("Alice").contains("§aYou have successfully sent a test vote"));
		server.line("provotes testvote Alice");

		VPlayer alice = cached("Alice");
		// Three votes were counted: one from Votifier, the testvote sent by Alice, and one from
		// the console with no site given.
		assertEquals(3, alice.getDailyVotes());
		assertEquals(3, alice.getWeekly());
		assertEquals(3, alice.getCurrentMonth());
		assertEquals(3, alice.getVotes());
		// The last vote time is kept as text in the form yyyy-MM-dd HH:mm:ss.
		assertTrue(alice.getLastVoted().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		assertEquals(3, stored("Alice", "votes"));
		assertEquals(3, stored("Alice", "weekly"));
	}

	@Test
	public void otherSitesAndVotesPastTheDailyMaximum() {
		start();
		set("config.yml", "allowed_sites", Arrays.asList("siteA"));
		set("config.yml", "max_daily_votes", 2);
		// Both set calls above reloaded the plug-in, so allowed_sites and the maximum of 2 apply
		// before Alice joins.
		server.line("join Alice");
		server.line("vote Alice siteB");
		// siteB is not in allowed_sites, so the vote is dropped entirely.
		assertEquals(0, cached("Alice").getVotes());

		// SITEA is accepted like siteA, so site matching ignores case. These two votes reach the
		// maximum of 2.
		server.line("vote Alice SITEA");
		server.line("vote Alice siteA");
		// Output from the two counted votes is cleared here, so rewarded() below judges only the
		// third vote.
		settle();
		server.line("vote Alice siteA");
		// The third vote is past the maximum, so it is neither counted nor rewarded.
		assertEquals(2, cached("Alice").getDailyVotes());
		assertEquals(2, stored("Alice", "votes"));
		assertFalse(rewarded());

		// count_over_max counts such a vote, still without rewards
		set("config.yml", "count_over_max", true);
		settle();
		server.line("vote Alice siteA");
		// With count_over_max on, the vote raises the daily count and the total from 2 to 3, yet
		// rewarded() is still false.
		assertEquals(3, cached("Alice").getDailyVotes());
		assertEquals(3, stored("Alice", "votes"));
		assertFalse(rewarded());
	}

	@Test
	public void offlineVoteIsKeptAndClaimedOnJoin() {
		start();
		server.line("join Bob");
		server.line("quit Bob");
		settle();
		server.line("vote Bob siteA");
		// Bob is offline, so no reward runs; the vote is counted and marked pending instead.
		assertFalse(rewarded());
		assertEquals(1, stored("Bob", "pending"));
		assertEquals(1, stored("Bob", "votes"));

		server.line("join Bob");
		// Joining claims the pending vote: the reward runs and pending is cleared, but the vote is
		// not counted again.
		assertTrue(rewarded());
		assertEquals(0, cached("Bob").getPending());
		assertEquals(0, stored("Bob", "pending"));
		assertEquals(1, stored("Bob", "votes"));

		// without claiming an offline vote is only counted
		set("config.yml", "allow_claiming", false);
		server.line("quit Bob");
		server.line("vote Bob siteA");
		// With allow_claiming off, the offline vote raises votes to 2 and leaves pending at 0.
		assertEquals(0, stored("Bob", "pending"));
		assertEquals(2, stored("Bob", "votes"));

		// a name that never joined is not counted
		server.line("vote Nobody siteA");
		// Nobody never joined, so there is no entry, and getInt returns its default of 0.
		assertEquals(0, stored("Nobody", "votes"));
	}

	/**
	 * A Random whose nextDouble always returns the given value, so each chance check in reward
	 * choice has a fixed outcome.
	 */
	static Random rolling(double value) {
		return new Random() {
			@Override
			public double nextDouble() {
				return value;
			}
		};
	}

	List<String> chosen(Player player, int votes, double roll) {
		// The names of the rewards chosen for that player, vote count and roll, in the order they
		// are returned.
		return RewardUtil.chooseRewards(player, votes, rolling(roll)).stream().map(Reward::getName).collect(Collectors.toList());
	}

	@Test
	public void rewardsAreChosenByPermissionChanceAndCountAndFilledFromTheVote() {
		start();
		server.line("join Alice");
		Player alice = server.player("Alice");
		assertEquals(Arrays.asList("default"), chosen(alice, 1, 0.5));
		// A roll of 0.09 also passes the diamond reward's chance check, which a roll of 0.5 does
		// not.
		assertEquals(Arrays.asList("default", "diamond"), chosen(alice, 1, 0.09));
		// At 10 votes the reward ten is chosen along with default.
		assertEquals(Arrays.asList("default", "ten"), chosen(alice, 10, 0.5));

		Vote vote = new Vote();
		vote.setServiceName("siteA");
		vote.setUsername("Alice");
		// VoteReplacer fills %vote_username% and %vote_service% from the Vote held in the params.
		assertEquals("Alice voted on siteA", new VoteReplacer().handleReplace("%vote_username% voted on %vote_service%", new Params(vote)));

		server.line("perm Alice provotes.reward.vip");
		// Once Alice has the provotes.reward.vip permission, vip is chosen at 9 votes.
		assertEquals(Arrays.asList("default", "vip"), chosen(alice, 9, 0.5));

		set("config.yml", "use_permission", false);
		set("config.yml", "use_chance", false);
		// With the permission and chance checks turned off, 10 votes with a roll of 0.0 give only
		// ten.
		assertEquals(Arrays.asList("ten"), chosen(alice, 10, 0.0));
		set("config.yml", "use_cumulative", false);
		// Turning use_cumulative off as well leaves no reward at 10 votes.
		assertEquals(Arrays.asList(), chosen(alice, 10, 0.0));
	}

	@Test
	public void partyCountsVotesAndStartsAtItsTarget() {
		start();
		set("party.yml", "settings.use_party", true);
		set("party.yml", "settings.target", 3);
		// With the target at 3 and the counter set to 1 below, two more votes start the party.
		server.line("join Alice");
		server.line("op Alice");
		server.line("as Alice provotes party set 1");
		assertEquals(1, plugin.PartyManager.getGlobalCounter());
		settle();
		server.line("as Alice provotes party");
		// The party command answers Alice in a single message.
		assertEquals(1, server.received("Alice").size());

		server.line("vote Alice siteA");
		// The reload between the two votes must keep the counter, which the first vote raised to
		// 2.
		server.line("provotes reload");
		assertEquals(2, plugin.PartyManager.getGlobalCounter());
		server.line("vote Alice siteA");
		// The second vote reaches the target of 3. The party starts and the counter goes back to
		// 0, in memory and in party.yml.
		assertEquals(0, plugin.PartyManager.getGlobalCounter());
		assertEquals(0, YamlConfiguration.loadConfiguration(data("party.yml")).getInt("counter"));
	}

	@Test
	public void forwardsVotesToAnotherServer() throws Exception {
		// A second stand-in server with only Votifier, listening on a free loopback port
		File hubDir = tmp.newFolder("hub");
		int port;
		// Port 0 lets the system choose a free port, which is read and released so the hub can
		// bind it.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		File votifier = new File(hubDir, "plugins/Votifier/config.yml");
		votifier.getParentFile().mkdirs();
		Files.write(votifier.toPath(), ("host: 127.0.0.1\nport: " + port + "\n").getBytes(StandardCharsets.UTF_8));
		// Starts the hub in a separate JVM with this test's class path, running the launcher with
		// Votifier as its only plug-in.
		hub = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
				System.getProperty("java.class.path"), "standin.Launcher", "--with", "Votifier", hubDir.getPath())
				.redirectErrorStream(true).start();
		BlockingQueue<String> hubOutput = new LinkedBlockingQueue<>();
		// A daemon thread copies the hub's merged output into the queue, so await can poll it and
		// the JVM can exit while the thread is still reading.
		Thread reader = new Thread(() -> new BufferedReader(new InputStreamReader(hub.getInputStream())).lines().forEach(hubOutput::add));
		reader.setDaemon(true);
		reader.start();
		// Waits until the hub reports that it is listening before the forwarder is pointed at it.
		assertTrue(await(hubOutput, "Votifier listening"));

		start();
		set("forwarder.yml", "servers.hub.host", "127.0.0.1");
		set("forwarder.yml", "servers.hub.port", port);
		set("forwarder.yml", "servers.hub.key", new String(Files.readAllBytes(Paths.get(hubDir.getPath(), "plugins/Votifier/rsa/public.key")), StandardCharsets.UTF_8));
		set("forwarder.yml", "settings.use_forwarder", true);
		// The key set above is the hub's own generated Votifier public key, so votes forwarded to
		// it can be read there; use_forwarder is set last to turn forwarding on.
		server.line("join Alice");
		server.line("vote Alice siteA");
		// The hub logs the forwarded vote with the original site and username, and Alice is still
		// counted once here.
		assertTrue(await(hubOutput, "Received Vote (from:siteA username:Alice address:127.0.0.1"));
		assertEquals(1, cached("Alice").getVotes());
	}

	static boolean await(BlockingQueue<String> lines, String text) throws InterruptedException {
		// Polls for at most 20 seconds in total, each poll waiting only for the time left; lines
		// without the text are dropped.
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			String line = lines.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
			if (line != null && line.contains(text)) return true;
		}
		return false;
	}
}
