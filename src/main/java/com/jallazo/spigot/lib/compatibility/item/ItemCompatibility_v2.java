package com.jallazo.spigot.lib.compatibility.item;

import com.jallazo.spigot.lib.item.Item;

import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;

import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Adds item flags on top of v1.
 */
public class ItemCompatibility_v2 extends ItemCompatibility_v1 {

	@Override
	public ItemStack build(Item item) {

		ItemStack iStack = super.build(item);
		ItemMeta meta = iStack.getItemMeta();

		if (item.getFlags() != null) {
			meta.addItemFlags(item.getFlags().toArray(new ItemFlag[0]));
		}

		// Glowing items hide the enchant list, so the DURABILITY glow enchant is not shown.
		if (item.isGlowing()) {
			meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		}

		iStack.setItemMeta(meta);

		return iStack;
	}

	@Override
	public boolean isSame(ItemStack original, Item item) {

		if (!super.isSame(original, item)) {
			return false;
		}

		// Flags are compared as sets, so their order does not matter. Null flags count as none, and
		// glowing items also carry the HIDE_ENCHANTS flag that build adds.
		Set<ItemFlag> flags = item.getFlags() == null ? new HashSet<>() : new HashSet<>(item.getFlags());
		if (item.isGlowing()) flags.add(ItemFlag.HIDE_ENCHANTS);

		return this.isCollectionSame(original.getItemMeta().getItemFlags(), flags);
	}

	@Override
	public Item toItem(ItemStack item) {
		Item newItem = super.toItem(item);

		return newItem.setFlags(item.getItemMeta().getItemFlags().stream().map(f -> f.toString()).collect(Collectors.toList()));
	}

}
