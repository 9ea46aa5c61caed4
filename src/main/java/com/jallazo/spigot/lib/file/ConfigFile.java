package com.jallazo.spigot.lib.file;

import com.jallazo.spigot.lib.service.Identifiable;

import java.io.File;
import java.util.List;
import java.util.Set;

/**
 * Represents files for use within a configuration area/file structure.
 */
public interface ConfigFile<T> extends Identifiable<String> {

	/**
	 * Gets the directory of this file.
	 * 
	 * <p>
	 * Note: This path may be relative to where the library/plugin is being ran. 
	 * </p>
	 * 
	 * @return the directory of the file
	 */
	String getDirectory();

	/**
	 * Gets the name of the file.
	 * 
	 * @return the filename
	 */
	String getFilename();

	/**
	 * Gets the lines that make-up the header for this file.
	 * 
	 * @return the list of header lines, can be {@code null} or empty if no header
	 */
	List<String> getHeader();

	/**
	 * Gets the <i>loaded</i> contents of this file.
	 * 
	 * <p>
	 * Note: This may be an outdated object as the backing file object can be modified at any time. Use
	 * {@link #loadContents()} to handle loading the file contents into the same {@link T} object.
	 * </p>
	 * 
	 * @return the file contents
	 */
	T getContents();

	/**
	 * Loads the contents of the backing file object and returns it.
	 * 
	 * @return the loaded contents
	 */
	T loadContents();

	/**
	 * Saves the contents of the file to disk.
	 * 
	 * @param contents the contents to save
	 * @return whether the operation was successful
	 */
	boolean saveContents(T contents);

	/**
	 * Gets the absolute path for this file.
	 * 
	 * @return the absolute path
	 */
	default String getAbsolutePath() {
		// Joined with the platform separator and not normalised. For example "plugins/X" and
		// "config.yml" give "plugins/X/config.yml" on Unix-like systems.
		return getDirectory() + File.separator + getFilename();
	}

	/**
	 * {@link #saveContents(Object) Saves}, the contents of this file via {@link #getContents()}.
	 * 
	 * @return whether the operation was successful
	 */
	default boolean saveContents() {
		// Does not reload first; whatever getContents currently holds is passed.
		return saveContents(getContents());
	}

	/**
	 * Gets the <i>loaded</i> object from the backing file object.
	 * 
	 * <p>
	 * Note: This may be an outdated object as the backing file object can be modified at any time. Use
	 * {@link #loadContents()} to handle loading the file contents into the same {@link Object} object.
	 * </p>
	 * 
	 * @return the specified key, or null if none
	 */
	Object get(String key);

	/**
	 * Sets the specified key to have the specified value.
	 * 
	 * @param key   the key
	 * @param value the value
	 * @return the value
	 */
	T set(String key, Object value);

	/**
	 * Sets the specified key to have the specified value.
	 * 
	 * @param key    the key
	 * @param values the list of values to add as a {@link List}
	 * @return the list of values
	 */
	default T set(String key, List<?> values) {
		// The cast to Object selects set(String, Object) instead of calling this overload again.
		return set(key, (Object) values);
	}

	/**
	 * Casts the object as the provided class then returns it. The value returned is based on the path of the provided
	 * key. If the value is {@code null} then {@code null} will be returned.
	 * 
	 * <p>
	 * This also verifies that the gotten key can be cast up to the given class. The following is done:
	 * 
	 * <ol>
	 * <li>If <b>String</b>, then {@link #getString(String)}</li>
	 * <li><b>Boolean</b>, then {@link #getBoolean(String)}</li>
	 * <li><b>Short</b>, then {@link #getShort(String)}</li>
	 * <li><b>Integer</b>, then {@link #getInt(String)}</li>
	 * <li><b>Double</b>, then {@link #getDouble(String)}</li>
	 * <li><b>Long</b>, then {@link #getLong(String)}</li>
	 * <li><i>Else</i>, then {@link #get(String)} with {@link Class#cast(Object)} applied</li>
	 * </ol>
	 * </p>
	 * 
	 * @param key      the key
	 * @param objClass the type of the object
	 * @return the object, or {@code null} if the value was {@code null}
	 */
	default <V> V get(String key, Class<V> objClass) {
		// Dispatch is by simple class name only. Primitive class objects such as boolean.class
		// have other names and fall to the default branch.
		switch (objClass.getSimpleName()) {
		case "String":
			// The primitive branches box non-null values, so a missing key gives whatever the
			// implementation returns for it, not null.
			return objClass.cast(getString(key));
		case "Boolean":
			return objClass.cast(getBoolean(key));
		case "Short":
			return objClass.cast(getShort(key));
		case "Integer":
			return objClass.cast(getInt(key));
		case "Double":
			return objClass.cast(getDouble(key));
		case "Long":
			return objClass.cast(getLong(key));
		default:
			return objClass.cast(get(key));
		}
	}

	/**
	 * Gets the string representation of the {@link Object} value found at the specified key. Can return {@code null} if
	 * the key isn't defined or if the value is {@code null}.
	 * 
	 * @param key the key
	 * @return the specified key, or null if none
	 */
	String getString(String key);

	/**
	 * Gets the string representation of the {@link Object} value found at the specified key, if the gotten value is
	 * {@code null}, then the provided default will be returned.
	 * 
	 * @param key          the key
	 * @param defaultValue the default value
	 * @return the specified key, or null if none
	 */
	default String getString(String key, String defaultValue) {
		String val = getString(key);
		// The default replaces only null; an empty string is returned as it is.
		return (val != null ? val : defaultValue);
	}

	/**
	 * Gets the string representation of the {@link Object} value found at the specified key. Can return {@code false}
	 * if the key isn't defined or if the value is {@code null}.
	 * 
	 * @param key the key
	 * @return the specified key, or null if none
	 */
	boolean getBoolean(String key);

	/**
	 * Gets the string representation of the {@link Object} value found at the specified key, if the gotten value is
	 * {@code null}, then the provided default will be returned.
	 * 
	 * @param key          the key
	 * @param defaultValue the default value
	 * @return the specified key, or null if none
	 */
	default boolean getBoolean(String key, boolean defaultValue) {
		// Reads through get and toString rather than getBoolean, so a stored String or Boolean
		// both work. Any text other than "true" (any case) gives false.
		Object val = get(key);
		return (val != null ? Boolean.parseBoolean(val.toString()) : defaultValue);
	}

	/**
	 * Gets the string representation of the {@link Object} value found at the specified key. Can return {@code 0} if
	 * the key isn't defined or if the value is {@code null}.
	 * 
	 * @param key the key
	 * @return the specified key, or null if none
	 */
	short getShort(String key);

	/**
	 * Gets the string representation of the {@link Object} value found at the specified key, if the gotten value is
	 * {@code null}, then the provided default will be returned.
	 * 
	 * @param key          the key
	 * @param defaultValue the default value
	 * @return the specified key, or null if none
	 */
	default short getShort(String key, short defaultValue) {
		// Short.parseShort throws NumberFormatException for text such as "abc" or out-of-range
		// values like "40000".
		Object val = get(key);
		return (val != null ? Short.parseShort(val.toString()) : defaultValue);
	}

	/**
	 * Gets the string representation of the {@link Object} value found at the specified key. Can return {@code 0} if
	 * the key isn't defined or if the value is {@code null}.
	 * 
	 * @param key the key
	 * @return the specified key, or null if none
	 */
	int getInt(String key);

	/**
	 * Gets the string representation of the {@link Object} value found at the specified key, if the gotten value is
	 * {@code null}, then the provided default will be returned.
	 * 
	 * @param key          the key
	 * @param defaultValue the default value
	 * @return the specified key, or null if none
	 */
	default int getInt(String key, int defaultValue) {
		Object val = get(key);
		// A stored Double such as 1.5 becomes "1.5" and fails Integer.parseInt.
		return (val != null ? Integer.parseInt(val.toString()) : defaultValue);
	}

	/**
	 * Gets the string representation of the {@link Object} value found at the specified key. Can return {@code 0.0} if
	 * the key isn't defined or if the value is {@code null}.
	 * 
	 * @param key the key
	 * @return the specified key, or null if none
	 */
	double getDouble(String key);

	/**
	 * Gets the string representation of the {@link Object} value found at the specified key, if the gotten value is
	 * {@code null}, then the provided default will be returned.
	 * 
	 * @param key          the key
	 * @param defaultValue the default value
	 * @return the specified key, or null if none
	 */
	default double getDouble(String key, double defaultValue) {
		Object val = get(key);
		// Integer text parses here too: "5" gives 5.0.
		return (val != null ? Double.parseDouble(val.toString()) : defaultValue);
	}

	/**
	 * Gets the string representation of the {@link Object} value found at the specified key. Can return {@code 0L} if
	 * the key isn't defined or if the value is {@code null}.
	 * 
	 * @param key the key
	 * @return the specified key, or null if none
	 */
	long getLong(String key);

	/**
	 * Gets the string representation of the {@link Object} value found at the specified key, if the gotten value is
	 * {@code null}, then the provided default will be returned.
	 * 
	 * @param key          the key
	 * @param defaultValue the default value
	 * @return the specified key, or null if none
	 */
	default long getLong(String key, long defaultValue) {
		Object val = get(key);
		return (val != null ? Long.parseLong(val.toString()) : defaultValue);
	}

	/**
	 * Gets the string list representation of the {@link Object} value found at the specified key. Can return {@code null} if
	 * the key isn't defined or if the value is {@code null}.
	 * 
	 * @param key the key
	 * @return the specified key, or null if none
	 */
	List<String> getStringList(String key);

	/**
	 * Gets the string list representation of the {@link Object} value found at the specified key, if the gotten value is
	 * {@code null}, then the provided default will be returned.
	 * 
	 * @param key          the key
	 * @param defaultValue the default value
	 * @return the specified key, or null if none
	 */
	default List<String> getStringList(String key, List<String> defaultValue) {
		List<String> val = getStringList(key);
		// An empty list is not null, so it is returned instead of the default.
		return (val != null ? val : defaultValue);
	}

	/**
	 * Gets the integer list representation of the {@link Object} value found at the specified key. Can return {@code null} if
	 * the key isn't defined or if the value is {@code null}.
	 * 
	 * @param key the key
	 * @return the specified key, or null if none
	 */
	List<Integer> getIntegerList(String key);

	/**
	 * Gets the integer list representation of the {@link Object} value found at the specified key, if the gotten value is
	 * {@code null}, then the provided default will be returned.
	 * 
	 * @param key          the key
	 * @param defaultValue the default value
	 * @return the specified key, or null if none
	 */
	default List<Integer> getIntegerList(String key, List<Integer> defaultValue) {
		List<Integer> val = getIntegerList(key);
		// Same rule as the string list: only null falls back to the default.
		return (val != null ? val : defaultValue);
	}

	/**
	 * Gets all keys found under the specified key in this object. If a key doesn't exist, then an empty set will be
	 * returned.
	 * 
	 * @param key the key
	 * @return the set of keys defined
	 */
	Set<String> getKeys(String key);

	/**
	 * Checks if the specified key is in this object.
	 * 
	 * @param key the key to check
	 * @return {@code true} if the key is defined, else {@code false}
	 */
	default boolean isDefined(String key) {
		// A key whose value is null counts as undefined.
		Object obj = get(key);
		return (obj != null);
	}
}
