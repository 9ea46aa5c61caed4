package com.jallazo.spigot.lib.compatibility;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;

/**
 * Server versions, named after the server's internal package and declared oldest first.
 */
public enum CompatibilityVersion {

	v1_7_R4,
	v1_8_R1,
	v1_8_R2,
	v1_8_R3,
	v1_9_R1,
	v1_9_R2,
	v1_12_R1,
	v1_13_R1,
	v1_16_R1;

	/**
	 * The version of the running server, read from the package of its server class as
	 * CSRegistry does, or null if it is not one of these.
	 */
	public static CompatibilityVersion current() {
		String version = Bukkit.getServer().getClass().getPackage().getName().split("\\.")[3];
		try {
			return valueOf(version);
		}
		catch (IllegalArgumentException e) {
			return null;
		}
	}

	public static List<CompatibilityVersion> ordered() {
		return Arrays.asList(values());
	}

	/**
	 * The material with this name, or null. From v1_13_R1 on a name that only the older versions
	 * know is looked up among the legacy materials. The data value names no material of its own.
	 */
	public static Material getMaterial(String name, short data) {
		Material material = Material.matchMaterial(name);
		CompatibilityVersion current = current();
		if (material == null && name != null && current != null && current.atLeast(v1_13_R1)) {
			material = Material.matchMaterial("LEGACY_" + name);
		}
		return material;
	}

	public boolean atLeast(CompatibilityVersion version) {
		return compareTo(version) >= 0;
	}

}
