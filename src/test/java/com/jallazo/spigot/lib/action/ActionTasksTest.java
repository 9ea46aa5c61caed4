/*
 * Looks up the library's action tasks by id in the registry and runs each one directly on the
 * shared server, where Alice is online. One test checks that running a give-item task twice uses
 * the item passed with each run. The other checks that a bungee task built with a player in its
 * params sends to that player even when run with empty params.
 */
package com.jallazo.spigot.lib.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jallazo.spigot.lib.CSRegistry;
import com.jallazo.spigot.lib.PluginOnStandIn;
import com.jallazo.spigot.lib.item.Item;
import com.jallazo.spigot.lib.item.items.ItemWrapper;
import com.jallazo.spigot.lib.params.Params;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.junit.Test;

/**
 * The library's action tasks, each run on its own past the purchase check, as an action runs them.
 */
public class ActionTasksTest extends PluginOnStandIn {

	/**
	 * getTask builds the task from the action value and the params known when it is built; runTask
	 * later receives its own params.
	 */
	ActionTask task(String id, String value, Params params) {
		return CSRegistry.registry().actions().getById(id).getTask(value, params);
	}

	@Test
	public void aGiveItemTaskRunAgainGivesTheItemOfThatRun() {
		ActionTask give = task("give-item", "", new Params().addParam(Player.class, alice));

		give.runTask(new Params().addParam(Player.class, alice).addParam(Item.class, new ItemWrapper("STONE")));
		give.runTask(new Params().addParam(Player.class, alice).addParam(Item.class, new ItemWrapper("DIRT")));
		// The inventory is read after two ticks, since the items may arrive on a later tick.
		server.ticks(2);

		// Stone is in slot 0 and dirt in slot 1, so the second run did not reuse the first run's
		// item.
		assertEquals(Material.STONE, alice.getInventory().getItem(0).getType());
		assertEquals(Material.DIRT, alice.getInventory().getItem(1).getType());
	}

	@Test
	public void aBungeeTaskBuiltForAPlayerSendsToThatPlayer() {
		ActionTask bungee = task("bungee", "lobby", new Params().addParam(Player.class, alice));

		// Run with empty params, the task still finds Alice from build time, sends a BungeeCord
		// plugin message and returns STOP.
		assertEquals(TaskStatus.STOP, bungee.runTask(new Params()));
		assertTrue(server.received("Alice").stream().anyMatch(line -> line.startsWith("[PluginMessage BungeeCord]")));
	}
}
