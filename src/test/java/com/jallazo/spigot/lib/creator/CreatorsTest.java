package com.jallazo.spigot.lib.creator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.jallazo.spigot.lib.PluginOnStandIn;
import com.jallazo.spigot.lib.creator.creators.InventoryRawSlotCreator;
import com.jallazo.spigot.lib.creator.creators.chat.OfflinePlayerResponseCreator;
import com.jallazo.spigot.lib.params.Params;
import com.jallazo.spigot.lib.plugin.CSPlugin;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

/**
 * Creators waiting for a player's input: a reply in chat, a click in an inventory.
 */
public class CreatorsTest extends PluginOnStandIn {

	@Test
	public void aReplyOfAUuidFindsThePlayerWhoJoined() {
		server.line("join Bob");
		server.line("quit Bob");
		String bob = Bukkit.getOfflinePlayer("Bob").getUniqueId().toString();
		OfflinePlayerResponseCreator<CSPlugin> creator = new OfflinePlayerResponseCreator<>(plugin, alice.getUniqueId(), (c, p) -> true, 600);

		assertEquals("Bob", server.sync(() -> creator.formatMessage(bob, new Params())).getName());
	}

	@Test
	public void anEmptySlotIsRequiredInTheInventoryThatWasClicked() {
		InventoryRawSlotCreator<CSPlugin> creator = new InventoryRawSlotCreator<>(plugin, alice.getUniqueId(), (c, slot) -> true, 600)
				.setRequireEmpty(true);
		server.sync(() -> {
			alice.getInventory().setItem(0, new ItemStack(Material.STONE));
			alice.openInventory(Bukkit.createInventory(null, 9, "Choose"));
			creator.run();
		});
		// the creator's listener is registered a quarter second later
		server.ticks(10);

		// raw slot 9 is the first slot of the player's own inventory, where the stone lies
		server.line("click Alice 9");
		assertFalse(creator.getResult().isPresent());
		server.line("click Alice 10");
		assertEquals(Integer.valueOf(10), creator.getResult().get());
	}
}
