/*
 * Parses a menu item whose active state, lit, has its own item. It then checks that getItem
 * carries the very Params object each viewer passes, not one kept from an earlier call.
 */
package com.jallazo.spigot.lib.item.items;

import static org.junit.Assert.assertSame;

import com.jallazo.spigot.lib.PluginOnStandIn;
import com.jallazo.spigot.lib.file.files.LoadedYamlFile;
import com.jallazo.spigot.lib.params.Params;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Test;

/**
 * A menu item showing the item of its current state.
 */
public class StateMenuItemTest extends PluginOnStandIn {

	@Test
	public void eachViewerGetsTheStateItemWithTheirOwnParams() throws Exception {
		YamlConfiguration yaml = new YamlConfiguration();
		// The base item is STONE in slot 4; "active: lit" names the state under states whose TORCH
		// item is shown.
		yaml.loadFromString("item:\n  material: STONE\n  data: 0\n  amount: 1\n  slot: 4\n  active: lit\n"
				+ "  states:\n    lit:\n      material: TORCH\n      data: 0\n      amount: 1\n");
		StateMenuItem item = new StateMenuItem().parseFromFile("item", new LoadedYamlFile(yaml));
		Params alice = new Params(), bob = new Params();

		// Identity is checked, so bob's call must not return the item built for alice.
		assertSame(alice, item.getItem(alice).getParams());
		assertSame(bob, item.getItem(bob).getParams());
	}
}
