/*
 * Registers each placeholder that the wrapped replacer finds with MVdWPlaceholderAPI, each one in
 * its own asynchronous task. Every lookup is routed back through externalReplace with the event's
 * placeholder and offline player.
 */
package com.jallazo.spigot.lib.placeholders.replacers.external;

import be.maximvdw.placeholderapi.PlaceholderAPI;
import be.maximvdw.placeholderapi.PlaceholderReplaceEvent;
import be.maximvdw.placeholderapi.PlaceholderReplacer;

import com.jallazo.spigot.lib.CSRegistry;
import com.jallazo.spigot.lib.placeholders.replacers.ExternalPlaceholderReplacer;

public class MVdWPlaceholdersExpansion extends ExternalReplacerExpansion {

	public MVdWPlaceholdersExpansion(ExternalPlaceholderReplacer replacer) {
		super(replacer);
	}

	@Override
	public boolean register() {
		getReplacer().findPlaceholders().stream().forEach(placeholder -> {
			CSRegistry.registry().tasks().runAsync(() -> {
				PlaceholderAPI.registerPlaceholder(getReplacer().getPlugin(), placeholder, new PlaceholderReplacer() {

					@Override
					public String onPlaceholderReplace(PlaceholderReplaceEvent event) {
						return externalReplace(event.getPlaceholder(), event.getOfflinePlayer());
					}

				});
			});
		});

		// Returns true as soon as the tasks are scheduled, without waiting for them, so the result
		// says nothing about whether any single registration succeeded.
		return true;
	}

}
