package com.jallazo.spigot.lib.placeholders.replacers.external;

import com.jallazo.spigot.lib.params.Params;
import com.jallazo.spigot.lib.placeholders.replacers.ExternalPlaceholderReplacer;

import org.bukkit.OfflinePlayer;

/**
 * Bridges an ExternalPlaceholderReplacer to an outside placeholder plugin. Subclasses do the
 * registration; this class turns each request into a handleReplace call.
 */
public abstract class ExternalReplacerExpansion {

	private ExternalPlaceholderReplacer replacer;

	/**
	 * Initializes a new expansion registry object
	 */
	public ExternalReplacerExpansion(ExternalPlaceholderReplacer replacer) {
		this.replacer = replacer;
	}

	public ExternalPlaceholderReplacer<?> getReplacer() {
		return this.replacer;
	}

	/**
	 * Attempts to register this expansion.
	 * 
	 * @return true if the expansion was registered
	 */
	public abstract boolean register();

	/**
	 * Handles any external replaces, e.g. another plugin (PlaceholderAPI) asks
	 * us to replace a placholder.
	 * 
	 * @param placeholder
	 *            the placeholder to replace
	 * @param player
	 *            the player used to parse with
	 * @return the replaced placeholder or null if not found
	 */
	public String externalReplace(String placeholder, OfflinePlayer player) {
		// A null placeholder comes back as null.
		if (placeholder == null) {
			return placeholder;
		}

		// Build params from player data
		Params params = new Params(player, player != null ? player.getPlayer() : null);

		// If the player alone cannot satisfy the replacer's required params, the raw placeholder
		// is returned, not null.
		if (!params.hasRequiredParams(getReplacer())) {
			return placeholder;
		}

		// Surround our new value with '%' symbols, and ensure correct prefix if
		// placeholder does not contain it
		String newValue = placeholder.startsWith(getReplacer().getId()) ? placeholder : getReplacer().getId() + "_" + placeholder;
		// With id "plugin", a request for "name" becomes "%plugin_name%", while "plugin_name" is
		// only wrapped.
		newValue = "%" + newValue + "%";

		// Attempt to replace values within our new value
		String result = this.replacer.handleReplace(newValue, params);

		// If the incoming value and result are the same, it means we didn't find
		// anything
		return newValue.contentEquals(result) ? null : result;
	}

}
