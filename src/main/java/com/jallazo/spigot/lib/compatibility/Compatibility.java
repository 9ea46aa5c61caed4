package com.jallazo.spigot.lib.compatibility;

import com.jallazo.spigot.lib.CSRegistry;
import com.jallazo.spigot.lib.CSRegistrySetting;
import com.jallazo.spigot.lib.compatibility.item.ItemCompatibility;

import java.util.UUID;

import org.bukkit.entity.Player;

/**
 * Base of the version classes Compatibility_&lt;version&gt;, each pairing the server internals of
 * one version with the item layer that version uses.
 */
public abstract class Compatibility implements CompatibilityManager {

	private final ItemCompatibility itemCompatibility;

	public Compatibility(ItemCompatibility itemCompatibility) {
		this.itemCompatibility = itemCompatibility;
	}

	/**
	 * The registry's compatibility service, or null if none could be loaded for this server.
	 */
	public static Compatibility current() {
		return (Compatibility) CSRegistry.registry().compatibility();
	}

	/**
	 * The player's client locale from v1_12_R1 on, otherwise (or without a player) the configured
	 * locale.
	 */
	public static String locale(Player player) {
		if (player != null && CompatibilityVersion.current().atLeast(CompatibilityVersion.v1_12_R1)) {
			return player.getLocale();
		}
		return CSRegistrySetting.LOCALE.getStringValue().toLowerCase();
	}

	@Override
	public ItemCompatibility getItemCompatibility() {
		return this.itemCompatibility;
	}

	/**
	 * Only versions that build profiles themselves return one.
	 */
	@Override
	public Object getGameProfile(UUID uuid, String base64) {
		return null;
	}

}
