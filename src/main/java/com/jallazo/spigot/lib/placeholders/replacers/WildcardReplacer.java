/*
 * Fills placeholders that have no prefix. Each String and each Number entry in the params is
 * replaced by its key. Then, when an OfflinePlayer param is present, the text goes through
 * PlaceholderAPI and then MVdWPlaceholderAPI, each only if its hook is enabled. The external
 * passes run after the param substitutions, so a param value that itself contains an external
 * placeholder is expanded too.
 */
package com.jallazo.spigot.lib.placeholders.replacers;

import com.jallazo.spigot.lib.hook.hooks.MVdWPlaceholderAPIHook;
import com.jallazo.spigot.lib.hook.hooks.PlaceholderAPIHook;
import com.jallazo.spigot.lib.params.Params;

import java.util.Map;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.OfflinePlayer;

public class WildcardReplacer extends BasePlaceholderReplacer {

	public WildcardReplacer() {
		super("wildcard", true, true);
	}

	@Override
	public String getPrefix() {
		// Returns an empty string in place of a prefix.
		return("");
	}

	@Override
	public int getPriority() {
		return 400;
	}

	@SuppressWarnings("deprecation")
	@Override
	public String handleReplace(String value, Params params) {

		for(Map.Entry<String, String> string : params.getEntryMap(String.class).entrySet()) {
			value = strReplace(value, string.getKey(), string.getValue());
		}
		for(Map.Entry<String, Number> number : params.getEntryMap(Number.class).entrySet()) {
			value = strReplace(value, number.getKey(), number.getValue());
		}

		// Both external passes need a player. Without an OfflinePlayer param, only the String and
		// Number params are substituted.
		if (params.hasRequiredParams(OfflinePlayer.class)) {
			OfflinePlayer player = params.getParam(OfflinePlayer.class);
			if (PlaceholderAPIHook.hasBeenEnabled()) {
				value = PlaceholderAPI.setPlaceholders(player, value);
			}
			if (MVdWPlaceholderAPIHook.hasBeenEnabled()) {
				value = be.maximvdw.placeholderapi.PlaceholderAPI.replacePlaceholders(player, value);
			}
		}

		return value;
		
	}
	
}
