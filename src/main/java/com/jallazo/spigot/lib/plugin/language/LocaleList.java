/*
 * A locale entry holding several lines as a list, which getValue returns as it was given.
 */
package com.jallazo.spigot.lib.plugin.language;

import java.util.List;

/**
 * A locale text of several lines.
 */
public class LocaleList extends LocaleEntry {

	private final List<String> value;

	public LocaleList(String id, List<String> value) {
		super(id);
		this.value = value;
	}

	@Override
	public List<String> getValue() {
		return this.value;
	}
}
