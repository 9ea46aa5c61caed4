package com.jallazo.spigot.lib.service;

import java.util.Map;

/**
 * A setting constant with a value class and a default, read from a map of settings keyed by the
 * constants of {@code T}.
 */
public interface ObjectEntry<T> {

	Class<?> getValueClass();

	Object getDefaultValue();

	/**
	 * The value held for this setting, or its default when the map holds none.
	 */
	default <V> V get(Map<T, Object> settings, Class<V> type) {
		Object value = (settings != null ? settings.get(this) : null);
		return type.cast(value != null ? value : getDefaultValue());
	}

	/**
	 * @throws IllegalArgumentException when the class is not this setting's value class
	 */
	default void validateReturnClass(Class<?> returnClass) {
		if (returnClass == null || !getValueClass().isAssignableFrom(returnClass))
			throw new IllegalArgumentException(String.format("expected a %s value but found %s",
					getValueClass().getSimpleName(), returnClass == null ? "none" : returnClass.getSimpleName()));
	}
}
