/*
 * Entry with a fallback default value: each no-argument getter overridden here passes
 * getDefaultValue into ConfigEntry's getObjectValue conversion. The default is used only when
 * getValue returns null, and the primitive getters give 0 or false when both values are null.
 */
package com.jallazo.spigot.lib.file;

public interface DefaultConfigEntry extends ConfigEntry {

	Object getDefaultValue();

	@Override
	default <V> V getValue(Class<V> valueClass) {
		Object value = getDefaultValue();
		// The default is kept only if it is already of valueClass, so a default "5" with
		// Integer.class becomes null, while getIntValue would convert it to 5.
		return getValue(valueClass, (valueClass.isInstance(value) ? valueClass.cast(value) : null));
	}

	@Override
	default Object getObjectValue() {
		return getObjectValue(getValueClass(), getDefaultValue());
	}

	@Override
	default String getStringValue() {
		// Uses toString, so a stored Integer 7 gives "7".
		Object value = getObjectValue(String.class, getDefaultValue());
		return (value != null ? value.toString() : null);
	}

	@Override
	default boolean getBooleanValue() {
		Object value = getObjectValue(Boolean.class, getDefaultValue());
		return (value != null ? (boolean) value : false);
	}

	@Override
	default short getShortValue() {
		Object value = getObjectValue(Short.class, getDefaultValue());
		return (value != null ? ((Number) value).shortValue() : 0);
	}

	@Override
	default int getIntValue() {
		Object value = getObjectValue(Integer.class, getDefaultValue());
		return (value != null ? ((Number) value).intValue() : 0);
	}

	@Override
	default double getDoubleValue() {
		Object value = getObjectValue(Double.class, getDefaultValue());
		return (value != null ? ((Number) value).doubleValue() : 0.0);
	}

	@Override
	default long getLongValue() {
		Object value = getObjectValue(Long.class, getDefaultValue());
		return (value != null ? ((Number) value).longValue() : 0L);
	}
}
