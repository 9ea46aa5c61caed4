/*
 * Fills placeholders about an online player from the required Player parameter: identity, network
 * address, locale, food and health stats, experience, current location, permission checks and
 * economy balances. Plain values are written first. The location keys follow, all taken from one
 * getLocation result. Last come the keys whose value part is an argument, such as a permission
 * node or an economy hook name, which PlaceholderValue callbacks resolve.
 */
package com.jallazo.spigot.lib.placeholders.replacers;

import com.jallazo.spigot.lib.CSRegistry;
import com.jallazo.spigot.lib.compatibility.Compatibility;
import com.jallazo.spigot.lib.hook.hooks.EconomyHook;
import com.jallazo.spigot.lib.params.Params;
import com.jallazo.spigot.lib.placeholders.PlaceholderValue;
import com.jallazo.spigot.lib.placeholders.formatters.BlockLocationFormatter;
import com.jallazo.spigot.lib.placeholders.formatters.DoubleFormatter;
import com.jallazo.spigot.lib.placeholders.formatters.LocationFormatter;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * Replaces placeholders relating to the {@link Player} object.
 */
public class PlayerReplacer extends BasePlaceholderReplacer {

  public PlayerReplacer() {
    super("player", true, true, Player.class);
  }

  @Override
  public String handleReplace(String original, Params params) {
    final Player player = params.getParam(Player.class);

    original = strReplace(original, "name", player.getName());
    original = strReplace(original, "custom_name", player.getCustomName());
    original = strReplace(original, "display_name", player.getDisplayName());
    original = strReplace(original, "id", player.getEntityId());
    original = strReplace(original, "uuid", player.getUniqueId().toString());
    // The address is reduced to the host string of the player's socket address, so the port is not
    // included.
    original = strReplace(original, "ip", player.getAddress().getAddress().getHostAddress());
    original = strReplace(original, "locale", Compatibility.locale(player));
    original = strReplace(original, "exhaustion", player.getExhaustion());
    original = strReplace(original, "saturation", player.getSaturation());
    original = strReplace(original, "hunger", player.getFoodLevel());
    original = strReplace(original, "health", player.getHealth());
    original = strReplace(original, "level", player.getLevel());
    original = strReplace(original, "exp", player.getExp());

    // Location
    Location location = player.getLocation();

    // The location is fetched once above, so the world name and the exact and block coordinates
    // all describe one position.
    original = strReplace(original, "world", location.getWorld().getName());
    original = strReplace(original, "location", LocationFormatter.instance(), location);
    original = strReplace(original, "x", location.getX());
    original = strReplace(original, "y", location.getY());
    original = strReplace(original, "z", location.getZ());
    original = strReplace(original, "block_location", BlockLocationFormatter.instance(), location);
    original = strReplace(original, "block_x", location.getBlockX());
    original = strReplace(original, "block_y", location.getBlockY());
    original = strReplace(original, "block_z", location.getBlockZ());

    // Permission Checks
    original = strReplace(original, "has_permission", new PlaceholderValue() {
      @Override
      public String handleReplace(String original, String key, String value) {
        // The value part is the permission node, and the placeholder becomes "true" or "false"
        // depending on whether the player has that node.
        return original.replace(key, String.valueOf(player.hasPermission(value)));
      }
    });

    original = strReplace(original, "has_permissions", new PlaceholderValue() {
      @Override
      public String handleReplace(String original, String key, String value) {
        // The value is split on commas without trimming, so "a.b, c.d" checks "a.b" and then "
        // c.d" with a leading space.
        String[] split = value.split(",");

        // hasAll starts true, and the loop stops at the first node the player lacks: for "a,b,c"
        // with b missing, c is never checked and the result is false.
        boolean hasAll = true;

        if (split.length > 0) {
          for (int i = 0; i < split.length; i++) {
            String permission = split[i];

            hasAll = player.hasPermission(permission);

            if (!hasAll) break;
          }
        }

        original = original.replace(key, String.valueOf(hasAll));

        return original;
      }
    });

    // Balance replacement using the specified economy hook name
    original = strReplace(original, "balance", new PlaceholderValue() {
      @Override
      public String handleReplace(String original, String key, String value) {
        EconomyHook hook = CSRegistry.registry().hooks().getEconomy(value);

        // If no economy hook is registered under the given name, the placeholder stays in the
        // string unchanged.
        if (hook != null) original =
            original.replace(key, String.valueOf(hook.getBalance(player)));

        return original;
      }
    });

    // Formatted balance replacement using the specified economy hook name
    original = strReplace(original, "balance_formatted", new PlaceholderValue() {
      @Override
      public String handleReplace(String original, String key, String value) {
        EconomyHook hook = CSRegistry.registry().hooks().getEconomy(value);

        // Same hook lookup as balance, with the amount passed through the shared DoubleFormatter
        // rather than String.valueOf.
        if (hook != null) original = original
            .replace(key, DoubleFormatter.instance().format(hook.getBalance(player)));

        return original;
      }
    });

    return original;
  }

}
