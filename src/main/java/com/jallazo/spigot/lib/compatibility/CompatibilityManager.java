package com.jallazo.spigot.lib.compatibility;

import com.jallazo.spigot.lib.compatibility.item.ItemCompatibility;
import com.jallazo.spigot.lib.compatibility.item.ItemData;

import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * The server compatibility service that CSRegistry loads for the detected server version. Every
 * implementation is a {@link Compatibility}, which {@link Compatibility#current()} returns.
 */
public interface CompatibilityManager {

	CompatibilityVersion getVersion();

	ItemCompatibility getItemCompatibility();

	ItemData getItemData(ItemStack item);

	ItemStack setItemData(ItemStack item, ItemData data);

	void sendTitle(Player player, String title, String subtitle);

	void sendAction(Player player, String message);

	/**
	 * Sends JSON components joined by "&&" as one chat message.
	 */
	void sendJSONMessage(Player player, String message);

	Object getGameProfile(UUID uuid, String base64);

}
