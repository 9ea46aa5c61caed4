package com.jallazo.spigot.lib.plugin.language;

/**
 * A locale text of one line.
 */
public class LocaleString extends LocaleEntry {

	private final String value;

	public LocaleString(String id, String value) {
		super(id);
		this.value = value;
	}

	@Override
	public String getValue() {
		return this.value;
	}
}
