package com.jallazo.spigot.lib.compatibility;

import static org.junit.Assert.assertEquals;

import com.jallazo.spigot.lib.compatibility.item.ItemCompatibility;
import com.jallazo.spigot.lib.item.items.ItemWrapper;
import com.jallazo.spigot.lib.item.items.PlayerHeadItem;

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

	@Test
	public void itemsAreCountedInTheStacksBuiltFromThem() {
		server = StandIn.start(tmp.getRoot());
		server.loadClasspathPlugin();
		ItemCompatibility items = Compatibility.current().getItemCompatibility();

		server.sync(() -> {
			// the data value of an item without tags is its damage
			ItemWrapper wool = new ItemWrapper("WOOL|1|14");
			assertEquals(1, items.getTotalSame(wool, wool.build()));
			// a glowing item carries the glow enchantment and the flag hiding it
			ItemWrapper glowing = (ItemWrapper) new ItemWrapper("DIAMOND_SWORD|1|0").setGlow("true");
			assertEquals(1, items.getTotalSame(glowing, glowing.build()));
			// a head with no player is built as a plain skull and matches no owned skull
			PlayerHeadItem unowned = new PlayerHeadItem(new ItemWrapper("SKULL_ITEM|1|3"), null);
			unowned.build();
			assertEquals(0, items.getTotalSame(unowned, new PlayerHeadItem(new ItemWrapper("SKULL_ITEM|1|3"), "Alice").build()));
		});
	}

}
