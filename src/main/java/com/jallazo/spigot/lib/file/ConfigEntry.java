package com.jallazo.spigot.lib.file;

import com.jallazo.spigot.lib.service.Identifiable;

/**
 * Interface to represent the value of a key/value pair within a configuration {@link ConfigFile file}.
 */
public interface ConfigEntry extends Identifiable<String> {

	/**
	 * Gets the raw, untouched, object value for this entry.
	 * 
	 * @return {@link #getValue(Class)} with {@link Object}.class
	 */
	Object getValue();

	/**
	 * Gets the {@link Class} type of this entry.
	 * 
	 * @return the class of the value
	 */
	Class<?> getValueClass();

	/**
	 * {@link #getValue(Class, Object)} with {@code null} default.
	 * 
	 * @param valueClass the class
	 * @return value
	 */
	default <V> V getValue(Class<V> valueClass) {
		return getValue(valueClass, null);
	}

	/**
	 * Gets the value of this entry as the {@link Class}, will use the provided default value if this entry has not
	 * value.
	 * 
	 * @param valueClass   the class type to return in
	 * @param defaultValue the default value
	 * @return object
	 * 
	 * @see #getObjectValue(Class, Object)
	 */
	default <V> V getValue(Class<V> valueClass, V defaultValue) {
		// Can throw ClassCastException when the value is neither an instance of valueClass nor a
		// String or number converted by getObjectValue.
		Object value = getObjectValue(valueClass, defaultValue);
		return (value != null ? valueClass.cast(value) : null);
	}

	/**
	 * {@link #getObjectValue(Class, Object)} with default value of {@code null}.
	 * 
	 * @return object
	 */
	default Object getObjectValue() {
		// Uses the entry's own value class, so a String stored for a String entry is returned as
		// it is.
		return getObjectValue(getValueClass());
	}

	/**
	 * {@link #getObjectValue(Class, Object)} with default value of {@code null}.
	 * 
	 * @param valueClass the class type to return in
	 * @return object
	 */
	default Object getObjectValue(Class<?> valueClass) {
		return getObjectValue(valueClass, null);
	}

	/**
	 * Gets the value of this entry as the {@link Class}, will use the provided default value if this entry has not
	 * value.
	 * 
	 * @param valueClass   the class type to return in
	 * @param defaultValue the default value
	 * @return object
	 */
	default Object getObjectValue(Class<?> valueClass, Object defaultValue) {
		// A stored value always wins. The default is only used when the stored value is null.
		Object value = getValue();
		if (value == null) {
			value = defaultValue;
		}

		if (value == null) {
			return null;
		}

		// An instance check comes first, so a value already of the requested type is never parsed
		// again.
		if (valueClass.isInstance(value)) {
			return value;
		}

		// String values are converted, matched by simple class name. For example "42" with
		// Integer.class gives 42. Non-numeric text throws NumberFormatException.
		// Boolean.parseBoolean gives true only for "true", ignoring case.
		if (value instanceof String) {
			switch (valueClass.getSimpleName()) {
			case "String":
				return value;
			case "Boolean":
				return Boolean.parseBoolean((String) value);
			case "Short":
				return Short.parseShort((String) value);
			case "Integer":
				return Integer.parseInt((String) value);
			case "Double":
				return Double.parseDouble((String) value);
			case "Long":
				return Long.parseLong((String) value);
			}
		}

		// A number of another type is converted the same way, so a stored Integer 42 with
		// Long.class gives 42L.
		if (value instanceof Number) {
			switch (valueClass.getSimpleName()) {
			case "Short":
				return ((Number) value).shortValue();
			case "Integer":
				return ((Number) value).intValue();
			case "Double":
				return ((Number) value).doubleValue();
			case "Long":
				return ((Number) value).longValue();
			}
		}

		// Any other mismatch is returned unchanged, so the caller's cast decides.
		return value;
	}

	/**
	 * {@link #getStringValue(String)} with {@code null} default.
	 * 
	 * @return string
	 */
	default String getStringValue() {
		return getStringValue(null);
	}

	/**
	 * Gets the value of this entry as a {@link String}, will use the provided default value if this entry has no value.
	 * 
	 * @param defaultValue the default value
	 * @return string
	 */
	default String getStringValue(String defaultValue) {
		return getValue(String.class, defaultValue);
	}

	/**
	 * {@link #getBooleanValue(boolean)} with {@code false} default.
	 * 
	 * @return boolean
	 */
	default boolean getBooleanValue() {
		return getBooleanValue(false);
	}

	/**
	 * Gets the value of this entry as a {@code boolean}, will use the provided default value if this entry has no value.
	 * 
	 * @param defaultValue the default value
	 * @return boolean
	 */
	default boolean getBooleanValue(boolean defaultValue) {
		// The boxed default is never null, so the result is non-null before unboxing. A value of
		// another type still fails in the cast.
		return getValue(Boolean.class, defaultValue);
	}

	/**
	 * {@link #getShortValue(short)} with {@code (short) 0} default.
	 * 
	 * @return short
	 */
	default short getShortValue() {
		return getShortValue((short) 0);
	}

	/**
	 * Gets the value of this entry as a {@code short}, will use the provided default value if this entry has no value.
	 * 
	 * @param defaultValue the default value
	 * @return short
	 */
	default short getShortValue(short defaultValue) {
		return getValue(Short.class, defaultValue);
	}

	/**
	 * {@link #getIntValue(int)} with {@code 0} default.
	 * 
	 * @return integer
	 */
	default int getIntValue() {
		return getIntValue(0);
	}

	/**
	 * Gets the value of this entry as an {@code int}, will use the provided default value if this entry has no value.
	 * 
	 * @param defaultValue the default value
	 * @return integer
	 */
	default int getIntValue(int defaultValue) {
		return getValue(Integer.class, defaultValue);
	}

	/**
	 * {@link #getDoubleValue(double)} with {@code 0.0} default.
	 * 
	 * @return double
	 */
	default double getDoubleValue() {
		return getDoubleValue(0.0);
	}

	/**
	 * Gets the value of this entry as a {@code double}, will use the provided default value if this entry has no value.
	 * 
	 * @param defaultValue the default value
	 * @return double
	 */
	default double getDoubleValue(double defaultValue) {
		return getValue(Double.class, defaultValue);
	}

	/**
	 * {@link #getLongValue(long)} with {@code 0L} default.
	 * 
	 * @return long
	 */
	default long getLongValue() {
		return getLongValue(0L);
	}

	/**
	 * Gets the value of this entry as a {@code long}, will use the provided default value if this entry has no value.
	 * 
	 * @param defaultValue the default value
	 * @return long
	 */
	default long getLongValue(long defaultValue) {
		return getValue(Long.class, defaultValue);
	}
}
