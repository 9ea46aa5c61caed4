/*
 * Fills offline player placeholders from the required OfflinePlayer parameter: name, UUID, first
 * and last play times, and economy balances. The balance keys treat their value part as the name
 * of an economy hook, look it up in the registry on each replacement, and write that player's
 * balance raw or through DoubleFormatter.
 */
package com.jallazo.spigot.lib.placeholders.replacers;

import com.jallazo.spigot.lib.CSRegistry;
import com.jallazo.spigot.lib.hook.hooks.EconomyHook;
import com.jallazo.spigot.lib.params.Params;
import com.jallazo.spigot.lib.placeholders.PlaceholderValue;
import com.jallazo.spigot.lib.placeholders.formatters.DoubleFormatter;

import java.sql.Timestamp;

import org.bukkit.OfflinePlayer;

/**
 * Replaces placeholders related to the {@link OfflinePlayer} passed to
 * {@link #replace(String, Object...)}.
 */
public class OfflinePlayerReplacer extends BasePlaceholderReplacer {

	public OfflinePlayerReplacer() {
		super("offline_player", true, true, OfflinePlayer.class);
	}
	
	@Override
	public String handleReplace(String original, Params params) {
		final OfflinePlayer player = params.getParam(OfflinePlayer.class);
		
		original = strReplace(original, "name", player.getName());
		original = strReplace(original, "uuid", player.getUniqueId());
		// The play times are epoch milliseconds, wrapped in java.sql.Timestamp objects rather than
		// passed as raw numbers.
		original = strReplace(original, "first_played", new Timestamp(player.getFirstPlayed()));
		original = strReplace(original, "last_played", new Timestamp(player.getLastPlayed()));
		
       // Balance replacement using the specified economy hook name
        original = strReplace(original, "balance", new PlaceholderValue() {
            @Override
            public String handleReplace(String original, String key, String value) {
                EconomyHook hook = CSRegistry.registry().hooks().getEconomy(value);
                
                // When no economy hook has the given name, the placeholder is left in the string
                // untouched rather than replaced with zero or blank.
                if (hook != null) original = original
                    .replace(key, String.valueOf(hook.getBalance(player)));
                    
                return original;
            }
        });
        
        // Formatted balance replacement using the specified economy hook name
        original = strReplace(original, "balance_formatted", new PlaceholderValue() {
            @Override
            public String handleReplace(String original, String key, String value) {
                EconomyHook hook = CSRegistry.registry().hooks().getEconomy(value);
                
                // Same hook lookup as balance, but the amount goes through the shared
                // DoubleFormatter instance instead of String.valueOf.
                if (hook != null) original = original
                    .replace(key, DoubleFormatter.instance().format(hook.getBalance(player)));
                    
                return original;
            }
        });
		
		return original;
	}

}
