/*
 * Keys for the map each plugin returns from getSettings. Each key fixes its value type and a
 * default, both exposed through ObjectEntry; for example, USE_LOCALE_MODULE is a Boolean
 * defaulting to true. CSPlugin reads the module flags and EXTERNAL_HOOKS in init, and the module
 * flags again in reload and in the lazy accessors.
 */
package com.jallazo.spigot.lib.plugin;

import com.jallazo.spigot.lib.service.ObjectEntry;

public enum CSPluginSetting implements ObjectEntry<CSPluginSetting> {

	/****
	 * INTERNAL USE ONLY
	 */
	INCLUDES_LIBRARY(Boolean.class, false),

	LIBRARY_VERSION(String.class, "n/a"),

	/***
	 * SETTINGS THAT ALL PLUGINS SHOULD CONTAIN
	 */
	USE_LOCALE_MODULE(Boolean.class, true),

	USE_DATABASE_MODULE(Boolean.class, true),
	// Allows external plugins to use this plugins placeholders, and configured
	// parameters
	USE_PLACEHOLDER_EXPANSION(Boolean.class, true),

	DOCUMENTATION_URL(String.class, "n/a"),
	LATEST_UPDATE_URL(String.class, "https://api.plugin-vendor.example/api/v1/referral/action/cs-plugin-update?plugin=%plugin_name%&version=%plugin_latest_version%"),

	/**
	 * With the empty default, init registers no external hooks unless the plugin's settings list
	 * some.
	 */
	EXTERNAL_HOOKS(String[].class, new String[] {}),

	;

	private final Class<?> valueClass;
	private final Object defaultValue;

	<T> CSPluginSetting(Class<T> valueClass, T defaultValue) {
		this.valueClass = valueClass;
		this.defaultValue = defaultValue;
	}

	@Override
	public Class<?> getValueClass() {
		return this.valueClass;
	}

	@Override
	public Object getDefaultValue() {
		return this.defaultValue;
	}

}
