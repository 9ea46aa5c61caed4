package com.jallazo.provotes;

import static org.junit.Assert.assertEquals;

import org.bukkit.Bukkit;
import org.junit.Test;

import me.clip.placeholderapi.PlaceholderAPI;

/**
 * The player placeholders, offered to PlaceholderAPI (a class of its own: the library hooks into
 * PlaceholderAPI once per registry, at the first start in a JVM).
 */
public class PlaceholdersTest extends OnStandIn {

	@Test
	public void placeholdersGiveThePlayersCountsThroughPlaceholderAPI() throws Exception {
		start("Vault", "Votifier", "PlaceholderAPI");
		players();
		server.line("as Alice provotes setdaily Alice 2");
		server.line("as Alice provotes setvotes Bob 7");

		// the expansion calls the replacers' own handleReplace, past the purchase check
		String text = "%provotes_player_daily% %provotes_player_total% %provotes_player_vote_now%";
		assertEquals("2 0 &aYou can vote now!", server.sync(() -> PlaceholderAPI.setPlaceholders(Bukkit.getPlayer("Alice"), text)));
		assertEquals("0 7 &aYou can vote now!", server.sync(() -> PlaceholderAPI.setPlaceholders(Bukkit.getOfflinePlayer("Bob"), text)));

		server.line("as Alice provotes setdaily Alice 5");
		assertEquals("5 0 ", server.sync(() -> PlaceholderAPI.setPlaceholders(Bukkit.getPlayer("Alice"), text)));

		// text parsed for no player, as for the console, still gets the global placeholders
		assertEquals("Party at 50", server.sync(() -> PlaceholderAPI.setPlaceholders(null, "Party at %provotes_party_target%")));
	}
}
