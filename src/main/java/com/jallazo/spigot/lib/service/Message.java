package com.jallazo.spigot.lib.service;

import com.jallazo.spigot.lib.CSRegistry;
import com.jallazo.spigot.lib.compatibility.Compatibility;
import com.jallazo.spigot.lib.params.Params;
import com.jallazo.spigot.lib.plugin.language.Locale;
import com.jallazo.spigot.lib.plugin.language.LocaleEntry;

import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * A text looked up by its id in a {@link Locale}, falling back to its default entry when no
 * locale file holds it.
 */
public interface Message extends Identifiable<String> {

	Locale getLocale();

	LocaleEntry getDefaultEntry();

	/**
	 * The text in the given locale, else in the default locale, else the default entry's. The lines
	 * of a list are joined with line breaks.
	 *
	 * @param locale the locale, or null for the default locale
	 */
	@SuppressWarnings("unchecked")
	default String getStringValue(String locale) {
		Locale source = getLocale();
		LocaleEntry entry = null;
		if (source != null) {
			entry = (locale != null ? source.getMessage(getId(), locale) : null);
			if (entry == null)
				entry = source.getMessage(getId());
		}
		if (entry == null)
			entry = getDefaultEntry();

		Object value = entry.getValue();
		return (value instanceof List ? String.join("\n", (List<String>) value) : String.valueOf(value));
	}

	/**
	 * Sends the text in the sender's locale, line by line, with placeholders replaced. A player gets
	 * lines that are JSON objects as JSON messages.
	 */
	default void send(CommandSender sender, Params params) {
		if (sender == null)
			return;

		boolean player = sender instanceof Player;
		String text = getStringValue(player ? Compatibility.locale((Player) sender) : null);

		for (String line : text.split("\n", -1)) {
			String replaced = CSRegistry.registry().replacer().replace(line, params);

			if (player && replaced.startsWith("{"))
				Compatibility.current().sendJSONMessage((Player) sender, replaced);
			else
				sender.sendMessage(replaced);
		}
	}
}
