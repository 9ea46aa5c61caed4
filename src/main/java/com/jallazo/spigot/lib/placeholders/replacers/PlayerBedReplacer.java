/*
 * Writes an online player's bed spawn details into a string, taking the required Player parameter.
 * The bed location is read once, and the world, the existence flag and every coordinate are
 * derived from that single value.
 */
package com.jallazo.spigot.lib.placeholders.replacers;

import com.jallazo.spigot.lib.params.Params;
import com.jallazo.spigot.lib.placeholders.formatters.BlockLocationFormatter;
import com.jallazo.spigot.lib.placeholders.formatters.LocationFormatter;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;

/**
 * Replaces placeholders relating to a {@link Player}'s bed <i>(where their respawn point is)</i>.
 */
public class PlayerBedReplacer extends BasePlaceholderReplacer {

	public PlayerBedReplacer() {
		super("player_bed", true, true, Player.class);
	}
	
	@Override
	public String handleReplace(String original, Params params) {
		final Player player = params.getParam(Player.class);
		
		Location bedLocation = player.getBedSpawnLocation();
		// A missing bed makes both the location and the world null, and each coordinate key then
		// receives null, with "n/a" passed as the other value.
		World world = bedLocation != null ? bedLocation.getWorld() : null;
		boolean exists = (bedLocation != null);
		
		original = strReplace(original, "exists", exists);
		original = strReplace(original, "world", (world != null ? world.getName() : null), "n/a");
		original = strReplace(original, "location", LocationFormatter.instance(), bedLocation, "n/a");
		original = strReplace(original, "x", (bedLocation != null ? bedLocation.getX() : null), "n/a");
		original = strReplace(original, "y", (bedLocation != null ? bedLocation.getY() : null), "n/a");
		original = strReplace(original, "z", (bedLocation != null ? bedLocation.getZ() : null), "n/a");
		original = strReplace(original, "block_location", BlockLocationFormatter.instance(), bedLocation);
		// Block coordinates are floored integer positions, so an x of 10.7 gives block_x 10 and an
		// x of -0.5 gives -1.
		original = strReplace(original, "block_x", (bedLocation != null ? bedLocation.getBlockX() : null), "n/a");
		original = strReplace(original, "block_y", (bedLocation != null ? bedLocation.getBlockY() : null), "n/a");
		original = strReplace(original, "block_z", (bedLocation != null ? bedLocation.getBlockZ() : null), "n/a");
		
		return original;
	}
    
}
