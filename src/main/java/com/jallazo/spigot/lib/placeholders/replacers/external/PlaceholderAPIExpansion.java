/*
 * Wraps the replacer in a PlaceholderAPI expansion and registers it. The expansion's identifier is
 * the replacer id and its version is the owning plugin's version. Each request is handed to
 * externalReplace.
 */
package com.jallazo.spigot.lib.placeholders.replacers.external;

import com.jallazo.spigot.lib.placeholders.replacers.ExternalPlaceholderReplacer;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.OfflinePlayer;

public class PlaceholderAPIExpansion extends ExternalReplacerExpansion {

	public PlaceholderAPIExpansion(ExternalPlaceholderReplacer replacer) {
		super(replacer);
	}

	@Override
	public boolean register() {
		PlaceholderExpansion expansion = new PlaceholderExpansion() {

			// The identifier and version are read once, when the anonymous expansion is built.
			private final String IDENTIFIER = getReplacer().getId();
			private final String VERSION = getReplacer().getPlugin().getDescription().getVersion();

			@Override
			public boolean persist() {
				// Returning true asks PlaceholderAPI to keep this expansion registered across its
				// own reloads.
				return(true);
			}

			@Override
			public String getAuthor() {
				return("Plugin Vendor");
			}

			@Override
			public String getIdentifier() {
				return(this.IDENTIFIER);
			}

			@Override
			public String getVersion() {
				return(this.VERSION);
			}

			@Override
			public String onRequest(OfflinePlayer player, String placeholder) {
				return externalReplace(placeholder, player);
			}

		};

		// PlaceholderAPI's registration result is returned unchanged as this method's result.
		return expansion.register();
	}

}
