/*
 * Builds Bukkit stacks from Item definitions, turns stacks back into Items and compares the two
 * field by field. Damage and string tags pass through Compatibility.current(), so build and isSame
 * depend on the active version adapter. A glowing Item with no enchants gets DURABILITY level 1,
 * and isSame expects the same. toItem dispatches a CSItemStackToItemEvent and returns the event's
 * item, letting listeners replace it.
 */
package com.jallazo.spigot.lib.compatibility.item;

import com.jallazo.spigot.lib.CSRegistry;
import com.jallazo.spigot.lib.compatibility.Compatibility;
import com.jallazo.spigot.lib.compatibility.CompatibilityVersion;
import com.jallazo.spigot.lib.events.CSItemStackToItemEvent;
import com.jallazo.spigot.lib.item.Item;
import com.jallazo.spigot.lib.item.PlayerHead;
import com.jallazo.spigot.lib.item.Potion;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.bukkit.OfflinePlayer;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemCompatibility_v1 implements ItemCompatibility {

	@Override
	public ItemStack build(Item item) {

		ItemStack itemStack = new ItemStack(item.getMaterial(), item.getAmount(), item.getData());

		ItemMeta meta = itemStack.getItemMeta();
		meta.setDisplayName(item.getName());
		meta.setLore(item.getLore());

		itemStack.setItemMeta(meta);

		itemStack.addUnsafeEnchantments(item.getEnchants());
		if (itemStack.getEnchantments().isEmpty() && item.isGlowing()) {
			itemStack.addUnsafeEnchantment(Enchantment.DURABILITY, 1);
		}

		// The head owner is set before setItemData, whose returned stack replaces this one as the
		// result.
		if (item instanceof PlayerHead) {
			itemStack = setPlayerHead(itemStack, (PlayerHead) item);
		}

		return Compatibility.current().setItemData(itemStack, item.getItemData());
	}

	@Override
	public ItemStack setPlayerHead(ItemStack item, PlayerHead head) {

		// A head with no player object leaves the stack unchanged; otherwise the owner is set by
		// name.
		if (head.getPlayerObject() == null) {
			return item;
		}

		SkullMeta skullMeta = (SkullMeta) item.getItemMeta();
		skullMeta.setOwner(head.getPlayerObject().getName());
		item.setItemMeta(skullMeta);

		return item;
	}

	@Override
	public PlayerHead setPlayerHeadItem(ItemStack item, PlayerHead head) {
		SkullMeta skullMeta = (SkullMeta) item.getItemMeta();
		return head.setPlayer(skullMeta.getOwner());
	}

	@Override
	public ItemStack setPotionEffects(ItemStack item, Potion pot) {
		// Returns the stack unchanged; ItemCompatibility_v3 overrides this.
		return item;
	}

	@Override
	public Potion setPotionItem(ItemStack item, Potion pot) {

		org.bukkit.potion.Potion nmsPot = org.bukkit.potion.Potion.fromItemStack(item);

		// Extended and upgraded are stored as "true" or "false" strings, with upgraded meaning a
		// level above 1. Each effect is stored as "name|duration|amplifier", so an effect with
		// duration 600 and amplifier 1 becomes "<name>|600|1".
		return pot.setPotionType(nmsPot.getType().toString())
				.setExtended(String.valueOf(nmsPot.hasExtendedDuration()))
				.setUpgraded(String.valueOf(nmsPot.getLevel() > 1))
				.setEffects(nmsPot.getEffects().stream().map(
						pe -> pe.getType().getName() + "|" + pe.getDuration() + "|" + pe.getAmplifier()).collect(Collectors.toList()));
	}

	@Override
	public boolean isPlayerHead(ItemStack itemStack) {

		// Only skulls with an owner count as heads; an unowned skull is handled as a plain item.
		return itemStack != null && itemStack.getItemMeta() instanceof SkullMeta
				&& ((SkullMeta) itemStack.getItemMeta()).hasOwner();
	}

	@Override
	public boolean isPotion(ItemStack itemStack) {
		// The stack is a potion when its type equals the material that CompatibilityVersion maps
		// "POTION" and the stack's data byte to.
		return itemStack != null
				&& CompatibilityVersion.getMaterial("POTION", itemStack.getData().getData()).equals(itemStack.getType());
	}

	@Override
	public boolean isSame(ItemStack original, Item item) {

		if (original == null) {
			return false;
		}

		ItemMeta meta = original.getItemMeta();
		ItemData itemData = Compatibility.current().getItemData(original);

		String cDisplayName = (meta == null || !meta.hasDisplayName()) ? "" : meta.getDisplayName();
		String eDisplayName = item.getName();

		// Every listed property must match, including the order of lore and tags. Stack amount is
		// not compared. A glowing item without enchants carries the DURABILITY glow that build adds.
		return original.getType() == item.getMaterial() && original.getData().getData() == item.getData()
				&& itemData.getDamage() == item.getItemData().getDamage()
				&& cDisplayName.contentEquals(eDisplayName == null ? "" : eDisplayName)
				&& this.isListSame(meta == null ? null : meta.getLore(), item.getLore())
				&& this.isMapSame(original.getEnchantments(), item.getEnchants().isEmpty() && item.isGlowing()
						? Collections.singletonMap(Enchantment.DURABILITY, 1) : item.getEnchants())
				&& this.isSamePlayerHead(original, item)
				&& this.isSamePotion(original, item)
				&& this.isListSame(itemData.getTags(), item.getTags());
	}

	@Override
	public boolean isSamePlayerHead(ItemStack original, Item item) {

		// A stack that is not a head matches only items that are not PlayerHead.
		if (!this.isPlayerHead(original)) {
			return !(item instanceof PlayerHead);
		} else if (!(item instanceof PlayerHead)) {
			return false;
		}

		SkullMeta skull = (SkullMeta) original.getItemMeta();
		OfflinePlayer player = ((PlayerHead) item).getPlayerObject();

		// A head with no player matches no owned skull.
		return player != null && player.getName().contentEquals(skull.getOwner());
	}

	@Override
	public boolean isSamePotion(ItemStack original, Item item) {

		// A stack that is not a potion passes this check for any item. A potion stack matches only
		// a Potion item, which is built here to read its type, level and effects.
		if (!this.isPotion(original)) {
			return true;
		} else if (!(item instanceof Potion)) {
			return false;
		}

		org.bukkit.potion.Potion nmsOrig = org.bukkit.potion.Potion.fromItemStack(original);
		org.bukkit.potion.Potion nmsTarget = org.bukkit.potion.Potion.fromItemStack(item.build());

		return nmsOrig.getType().equals(nmsTarget.getType())
				&& nmsOrig.getLevel() == nmsTarget.getLevel()
				&& this.isCollectionSame(nmsOrig.getEffects(), nmsTarget.getEffects());
	}

	@Override
	public Item toItem(ItemStack item) {

		// A missing name or lore becomes null, numbers are passed as strings, and each enchant is
		// stored as "name|level", so level 3 becomes "<name>|3".
		ItemMeta meta = item.getItemMeta();
		ItemData iData = Compatibility.current().getItemData(item);

		Item newItem = this.newItem(item).setMaterial(item.getType().name())
				.setData(String.valueOf(item.getData().getData())).setAmount(String.valueOf(item.getAmount()))
				.setDamage(String.valueOf(iData.getDamage()))
				.setName(meta.hasDisplayName() ? meta.getDisplayName() : null)
				.setLore(meta.hasLore() ? meta.getLore() : null).setTags(iData.getTags())
				.setEnchants(item.getEnchantments().entrySet().stream().map(e -> e.getKey().getName() + "|" + e.getValue())
						.collect(Collectors.toList()));

		if (newItem instanceof PlayerHead) {
			newItem = setPlayerHeadItem(item, (PlayerHead) newItem);
		}

		if (newItem instanceof Potion) {
			newItem = setPotionItem(item, (Potion) newItem);
		}

		// The event is dispatched last, so listeners see the fully filled item and may swap it.
		CSItemStackToItemEvent<Item> event = new CSItemStackToItemEvent<>(newItem, item);
		CSRegistry.registry().dispatchEvent(event);
		return event.getItem();
	}

	protected <T> boolean isCollectionSame(Collection<T> coll1, Collection<T> coll2) {

		// Null counts as size 0. With equal sizes, order is ignored and the method only checks
		// that coll1 contains every element of coll2.
		int c1Size = coll1 != null ? coll1.size() : 0;
		int c2Size = coll2 != null ? coll2.size() : 0;

		if (c1Size != c2Size) {
			return false;
		}

		return coll1.containsAll(coll2);
	}

	/**
	 * Null and empty lists are equal; otherwise elements must be equal position by position,
	 * compared with equals on list1's elements.
	 */
	protected <T> boolean isListSame(List<T> list1, List<T> list2) {

		int c1Size = list1 != null ? list1.size() : 0;
		int c2Size = list2 != null ? list2.size() : 0;

		if (c1Size != c2Size) {
			return false;
		}

		for (int i = 0; i < c1Size; i++) {
			try {
				if (!list1.get(i).equals(list2.get(i))) {
					return false;
				}
			} catch (IndexOutOfBoundsException ex) {
				return false;
			}
		}

		return true;
	}

	protected <K, T> boolean isMapSame(Map<K, T> map1, Map<K, T> map2) {

		// Unlike the list check, a null map equals only another null and not an empty map.
		if (map1 == null || map2 == null) {
			return map1 == map2;
		}

		return map1.size() == map2.size() && map1.entrySet().containsAll(map2.entrySet());
	}
}
