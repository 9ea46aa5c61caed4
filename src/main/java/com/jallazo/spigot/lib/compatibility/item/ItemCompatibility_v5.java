/*
 * Adds custom model data to building, matching and reading back items, with model 0 meaning none.
 */
package com.jallazo.spigot.lib.compatibility.item;

import com.jallazo.spigot.lib.item.Item;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemCompatibility_v5 extends ItemCompatibility_v4 {

	@Override
	public ItemStack build(Item item) {

		ItemStack itemStack = super.build(item);

		if (item.getModel() == 0) {
			return itemStack;
		}

		ItemMeta meta = itemStack.getItemMeta();
		meta.setCustomModelData(item.getModel());

		itemStack.setItemMeta(meta);

		return itemStack;
	}

	@Override
	public boolean isSame(ItemStack original, Item item) {

		if (!super.isSame(original, item)) {
			return false;
		}

		// With model 0 the stack must carry no custom model data; otherwise it must carry exactly
		// the item's value, so 5 matches only 5.
		if (item.getModel() == 0) {
			return !original.getItemMeta().hasCustomModelData();
		}

		return original.getItemMeta().hasCustomModelData() && original.getItemMeta().getCustomModelData() == item.getModel();
	}

	@Override
	public Item toItem(ItemStack item) {
		Item newItem = super.toItem(item);

		// Stacks without model data leave the Item's model unset.
		if (!item.getItemMeta().hasCustomModelData()) {
			return newItem;
		}

		return newItem.setModel(String.valueOf(item.getItemMeta().getCustomModelData()));
	}

}
