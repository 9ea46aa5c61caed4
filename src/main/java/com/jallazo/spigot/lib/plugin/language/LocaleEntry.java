package com.jallazo.spigot.lib.plugin.language;

import com.jallazo.spigot.lib.service.Identifiable;

/**
 * A text of a locale under its id: a single line or a list of lines.
 */
public abstract class LocaleEntry implements Identifiable<String> {

	private final String id;

	public LocaleEntry(String id) {
		this.id = id;
	}

	@Override
	public String getId() {
		return this.id;
	}

	public abstract Object getValue();
}
