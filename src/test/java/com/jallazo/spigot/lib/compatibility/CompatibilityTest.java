package com.jallazo.spigot.lib.compatibility;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.bukkit.entity.Player;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.StandIn;

/**
 * The server version detected from the stand-in server (v1_9_R2), and titles and action bars
 * reaching a player through it.
 */
public class CompatibilityTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	StandIn server;

	@After
	public void stop() {
		if (server != null)
			server.stop();
	}

	@Test
	public void titleAndActionBarReachThePlayerThroughTheDetectedVersion() {
		server = StandIn.start(tmp.getRoot());
		server.line("join Alice");
		Player alice = server.player("Alice");

		server.sync(() -> {
			Compatibility.current().sendTitle(alice, "Vote today", "for rewards");
			Compatibility.current().sendAction(alice, "3 votes left");
			// a subtitle is only sent after a title
			Compatibility.current().sendTitle(alice, "", "lone subtitle");
		});

		assertEquals(CompatibilityVersion.v1_9_R2, Compatibility.current().getVersion());
		assertEquals(CompatibilityVersion.v1_9_R2, CompatibilityVersion.current());
		assertEquals(Arrays.asList("[Title] Vote today", "[Subtitle] for rewards", "[ActionBar] 3 votes left"),
				server.received("Alice"));
	}

}
