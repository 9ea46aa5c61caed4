package com.jallazo.spigot.lib.compatibility.item;

import com.jallazo.spigot.lib.item.Item;
import com.jallazo.spigot.lib.item.PlayerHead;

import org.bukkit.OfflinePlayer;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

/**
 * Adds the unbreakable flag and skulls owned by an OfflinePlayer.
 */
public class ItemCompatibility_v4 extends ItemCompatibility_v3 {

	@Override
	public ItemStack build(Item item) {

		ItemStack itemStack = super.build(item);

		ItemMeta meta = itemStack.getItemMeta();
		meta.setUnbreakable(item.isUnbreakable());

		itemStack.setItemMeta(meta);

		return itemStack;
	}

	@Override
	public ItemStack setPlayerHead(ItemStack item, PlayerHead head) {

		SkullMeta skullMeta = (SkullMeta) item.getItemMeta();
		skullMeta.setOwningPlayer(head.getPlayerObject());
		item.setItemMeta(skullMeta);

		return item;
	}

	@Override
	public PlayerHead setPlayerHeadItem(ItemStack item, PlayerHead head) {

		SkullMeta skullMeta = (SkullMeta) item.getItemMeta();

		// Stores the owner's UUID string, not the name. A skull without an owning player leaves the
		// head unset.
		return skullMeta.getOwningPlayer() == null ? head : head.setPlayer(skullMeta.getOwningPlayer().getUniqueId().toString());
	}

	@Override
	public boolean isSame(ItemStack original, Item item) {

		if (!super.isSame(original, item)) {
			return false;
		}

		// Unbreakable must match as well as everything checked by the parent.
		return original.getItemMeta().isUnbreakable() == item.isUnbreakable();
	}

	@Override
	public boolean isSamePlayerHead(ItemStack original, Item item) {

		if (!this.isPlayerHead(original)) {
			return !(item instanceof PlayerHead);
		} else if (!(item instanceof PlayerHead)) {
			return false;
		}

		String offName = ((SkullMeta) original.getItemMeta()).getOwner();
		OfflinePlayer offPlayer = ((SkullMeta) original.getItemMeta()).getOwningPlayer();

		// Matches if the item's player equals the stored owner name, the owner's UUID or the
		// owner's name; the last two only when there is an owning player.
		return ((PlayerHead) item).isSamePlayer(offName) || offPlayer != null && (((PlayerHead) item).isSamePlayer(offPlayer.getUniqueId().toString())
				|| ((PlayerHead) item).isSamePlayer(offPlayer.getName()));
	}

	@Override
	public Item toItem(ItemStack item) {
		Item newItem = super.toItem(item);
		newItem = newItem.setUnbreakable(String.valueOf(item.getItemMeta().isUnbreakable()));

		return newItem;
	}

}
