/*
 * Writes an offline player's bed spawn details into a string: whether a bed exists, its world, the
 * formatted location, and the raw and block coordinates. The bed location is read once and every
 * later value is derived from it, so all keys describe the same snapshot.
 */
package com.jallazo.spigot.lib.placeholders.replacers;

import com.jallazo.spigot.lib.params.Params;
import com.jallazo.spigot.lib.placeholders.formatters.BlockLocationFormatter;
import com.jallazo.spigot.lib.placeholders.formatters.LocationFormatter;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;

/**
 * Replaces placeholders relating to a {@link OfflinePlayer}'s bed <i>(where their respawn point
 * is)</i>.
 */
public class OfflinePlayerBedReplacer extends BasePlaceholderReplacer {

  public OfflinePlayerBedReplacer() {
    super("offline_player_bed", true, true, OfflinePlayer.class);
  }

  @Override
  public String handleReplace(String original, Params params) {
    OfflinePlayer player = params.getParam(OfflinePlayer.class);

    Location bedLocation = player.getBedSpawnLocation();
    // Without a bed both the location and the world are null, and the keys below then get null,
    // with "n/a" passed as the other value.
    World world = bedLocation != null ? bedLocation.getWorld() : null;
    boolean exists = (bedLocation != null);

    original = strReplace(original, "exists", exists);
    original = strReplace(original, "world", (world != null ? world.getName() : null), "n/a");
    original = strReplace(original, "location", LocationFormatter.instance(), bedLocation, "n/a");
    original = strReplace(original, "x", (bedLocation != null ? bedLocation.getX() : null), "n/a");
    original = strReplace(original, "y", (bedLocation != null ? bedLocation.getY() : null), "n/a");
    original = strReplace(original, "z", (bedLocation != null ? bedLocation.getZ() : null), "n/a");
    original = strReplace(original, "block_location", BlockLocationFormatter.instance(),
        bedLocation);
    // Block coordinates are Bukkit's floored integer positions, so an x of 10.7 gives block_x 10
    // and an x of -0.5 gives -1.
    original = strReplace(original, "block_x",
        (bedLocation != null ? bedLocation.getBlockX() : null), "n/a");
    original = strReplace(original, "block_y",
        (bedLocation != null ? bedLocation.getBlockY() : null), "n/a");
    original = strReplace(original, "block_z",
        (bedLocation != null ? bedLocation.getBlockZ() : null), "n/a");

    return original;
  }

}
