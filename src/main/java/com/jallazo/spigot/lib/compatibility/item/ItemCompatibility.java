/*
 * Declares how a version-specific adapter builds Bukkit stacks from Items, reads stacks back and
 * compares the two. The default methods derive overloads, counting, inventory removal and the
 * choice of Item subtype from those abstract methods.
 */
package com.jallazo.spigot.lib.compatibility.item;

import com.jallazo.spigot.lib.item.Item;
import com.jallazo.spigot.lib.item.PlayerHead;
import com.jallazo.spigot.lib.item.Potion;
import com.jallazo.spigot.lib.item.items.ItemWrapper;
import com.jallazo.spigot.lib.item.items.PlayerHeadItem;
import com.jallazo.spigot.lib.item.items.PotionItem;
import com.jallazo.spigot.lib.params.Params;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public interface ItemCompatibility {

	ItemStack build(Item item);

	default ItemStack build(Item item, Params params) {
		return this.build(item.setParams(params));
	}

	ItemStack setPlayerHead(ItemStack item, PlayerHead head);

	PlayerHead setPlayerHeadItem(ItemStack item, PlayerHead head);

	ItemStack setPotionEffects(ItemStack item, Potion pot);

	Potion setPotionItem(ItemStack item, Potion pot);

	boolean isPlayerHead(ItemStack itemStack);

	boolean isPotion(ItemStack itemStack);

	boolean isSame(ItemStack itemStack, Item item);

	boolean isSamePlayerHead(ItemStack itemStack, Item item);

	boolean isSamePotion(ItemStack itemStack, Item item);

	Item toItem(ItemStack item);

	default boolean isSame(ItemStack item, ItemStack item2) {
		return this.isSame(item, this.toItem(item2));
	}

	default boolean isSame(ItemStack item, Item item2, Params params) {
		return this.isSame(item, item2.setParams(params));
	}

	default int getTotalSame(Item item, Inventory inv) {

		if (inv == null) {
			return 0;
		}

		return this.getTotalSame(item, inv.getContents());
	}

	/**
	 * Sums the amounts of stacks that match the item and skips null slots; matching stacks of 3
	 * and 5 plus one non-matching stack give 8.
	 */
	default int getTotalSame(Item item, ItemStack... itemStacks) {

		if (itemStacks.length == 0) {
			return 0;
		}

		int total = 0;

		for (ItemStack itemStack : itemStacks) {
			if (itemStack == null) {
				continue;
			}

			total += this.isSame(itemStack, item) ? itemStack.getAmount() : 0;
		}

		return total;
	}

	default int getTotalSame(Item item, Inventory inv, Params params) {

		return this.getTotalSame(item.setParams(params), inv);
	}

	/**
	 * Scans until the matched amount reaches the item's amount, then removes that amount through a
	 * copy of the last matching stack. Needing 10 with matches of 4 then 8 stops at 12 and removes
	 * 10 matched against the copy of the 8-stack. Returns false when fewer are found.
	 */
	default boolean removeFromInventory(Inventory inv, Item item, Params params) {

		if (inv == null || item == null) {
			return false;
		}

		ItemStack sameItem = null;
		int total = 0;

		for (ItemStack itemStack : inv.getContents()) {
			if (total >= item.getAmount()) {
				break;
			}

			if (itemStack == null) {
				continue;
			}

			if (this.isSame(itemStack, item, params)) {
				total += itemStack.getAmount();
				sameItem = itemStack;
			}
		}

		if (total >= item.getAmount() && sameItem != null) {
			ItemStack toRemove = sameItem.clone();
			toRemove.setAmount(item.getAmount());
			inv.removeItem(toRemove);

			return true;
		}

		return false;
	}

	/**
	 * A stack that is both an owned head and a potion becomes a PlayerHeadItem, because heads are
	 * checked first.
	 */
	default Item newItem(ItemStack item) {

		if (this.isPlayerHead(item)) {
			return new PlayerHeadItem();
		} else if (this.isPotion(item)) {
			return new PotionItem();
		}

		return new ItemWrapper();
	}
}
