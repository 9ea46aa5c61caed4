package com.jallazo.spigot.lib.service;

import org.bukkit.command.CommandSender;

/**
 * An object guarded by a permission node.
 */
public interface Permissible {

	/**
	 * @return the permission node, or null or empty when no permission is needed
	 */
	String getPermission();

	/**
	 * True when no permission is set or the sender holds it.
	 */
	default boolean isAllowed(CommandSender sender) {
		String permission = getPermission();
		return permission == null || permission.isEmpty() || sender.hasPermission(permission);
	}
}
