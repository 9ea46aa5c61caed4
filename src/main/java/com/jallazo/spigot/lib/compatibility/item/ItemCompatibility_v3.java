/*
 * Reworks potion handling around PotionMeta: build applies the Potion's base data and custom
 * effects, toItem reads them back, and isSamePotion compares a stack with a freshly built copy of
 * the Item.
 */
package com.jallazo.spigot.lib.compatibility.item;

import com.jallazo.spigot.lib.item.Item;
import com.jallazo.spigot.lib.item.Potion;

import java.util.stream.Collectors;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.potion.PotionData;

public class ItemCompatibility_v3 extends ItemCompatibility_v2 {

	@Override
	public ItemStack build(Item item) {

		ItemStack iStack = super.build(item);

		if (item instanceof Potion) {
			iStack = setPotionEffects(iStack, (Potion) item);
		}

		return iStack;
	}

	@Override
	public ItemStack setPotionEffects(ItemStack item, Potion pot) {

		// isPotion here also requires PotionMeta, so the cast below holds; other stacks are
		// returned unchanged.
		if (!isPotion(item)) {
			return item;
		}

		PotionMeta meta = (PotionMeta) item.getItemMeta();
		meta.setBasePotionData(pot.getPotionData());

		// Each custom effect is added with overwrite set, so a later effect of the same type
		// replaces an earlier one.
		pot.getEffects().forEach(effect -> meta.addCustomEffect(effect, true));

		item.setItemMeta(meta);

		return item;
	}

	@Override
	public Potion setPotionItem(ItemStack item, Potion pot) {

		// Expects PotionMeta; toItem calls this only for Potion items, which newItem picks for
		// stacks that pass isPotion.
		PotionMeta meta = (PotionMeta) item.getItemMeta();

		PotionData iData = meta.getBasePotionData();

		return pot.setPotionType(iData.getType().toString()).setExtended(String.valueOf(iData.isExtended()))
				.setUpgraded(String.valueOf(iData.isUpgraded()))
				.setEffects(meta.getCustomEffects().stream()
						.map(pe -> pe.getType().getName() + "|" + pe.getDuration() + "|" + pe.getAmplifier())
						.collect(Collectors.toList()));
	}

	@Override
	public boolean isPotion(ItemStack itemStack) {
		return super.isPotion(itemStack) && itemStack.getItemMeta() instanceof PotionMeta;
	}

	@Override
	public boolean isSamePotion(ItemStack original, Item item) {

		if (!this.isPotion(original)) {
			return true;
		} else if (!(item instanceof Potion)) {
			return false;
		}

		PotionMeta meta1 = (PotionMeta) original.getItemMeta();
		PotionData iData1 = meta1.getBasePotionData();

		PotionMeta meta2 = (PotionMeta) item.build().getItemMeta();
		PotionData iData2 = meta2.getBasePotionData();

		// Custom effects must match in order, unlike the unordered effect check in
		// ItemCompatibility_v1.
		return iData1.getType().equals(iData2.getType())
				&& iData1.isExtended() == iData2.isExtended()
				&& iData1.isUpgraded() == iData2.isUpgraded()
				&& this.isListSame(meta1.getCustomEffects(), meta2.getCustomEffects());
	}

}
