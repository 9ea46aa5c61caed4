package com.jallazo.spigot.lib.params;

import com.jallazo.spigot.lib.CSRegistry;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;
import java.util.stream.Collectors;

/**
 * A class which holds a {@link ConcurrentHashMap} of keys and values of any type. Only one object can be stored with each key.
 * The class type of the object is added to the key through 'addParam(Object)', 'addParam(Class, Object)', 'add(Object)' and 'add(Optional<Object>)' 
 * by using the objects canonical name as the key. For this reason, you can only store one object of each class type. 
 * Care must be taken when removing parameters, which can be done using 'removeParam(String)'.
 * <p>
 * There is also a method for getting a sub-map of entries which match a class type.
 * </p>
 * <p>
 * You may also extend this class to create your own parameters class. This is done through calling 'super()' or 'super(Object...)' in the child constructor.
 * You then have access to still use the original constructors, as well as retaining all of the utility methods.
 * <p>
 * This class is primarily used for the {@link com.jallazo.spigot.lib.placeholders.CSReplacer} as it has both {@link com.jallazo.spigot.lib.placeholders.replacers.AssignmentReplacer} and {@link com.jallazo.spigot.lib.placeholders.replacers.AssertReplacer}.
 * These two replacers enable you to include conditional placeholders into your strings. 
 * </p>
 *
 */
public class Params implements Cloneable {
	
	/* Variables */
	
	private ConcurrentHashMap<String, Object> params = new ConcurrentHashMap<String, Object>();
	
	/**
	 * Creation time in milliseconds from System.currentTimeMillis(); the copy constructor carries
	 * over the source's value instead of taking a new one.
	 */
	private long currentTime;
	
	/* Constructors */
	
	/**
	 * Simple constructor, creates an empty params object.
	 */
	public Params() {
		this.currentTime = System.currentTimeMillis();
	}

	/**
	 * Simple constructor, creates a Params object with a map of parameters.
	 * 
	 * @param params A list of objects to be added to the params. No object should share the same class type.
	 * 
	 */
	public Params(Object... params) {
		// Each object is keyed by the canonical name of its runtime class, so a later object of
		// the same class replaces an earlier one, and null entries are skipped.
		for(int i = 0; i < params.length; i++) {
			addParam(params[i]);
		}
		
		this.currentTime = System.currentTimeMillis();
	}
	
	public Params(Params params) {
		// The copy gets its own map, so adding or removing keys later does not affect the source.
		// The stored objects are the same references in both.
		this.params = new ConcurrentHashMap<String, Object>(params.getParams());
		this.currentTime = params.getCurrentTime();
	}
	
	@Override
	public Params clone() {
		// Does not call super.clone(), so cloning a subclass still returns a plain Params holding
		// the same entries and time.
		return new Params(this);
	}
	
	public static Params withRegistry() {
		// Holds the registry under its own class name, and whatever getEnabled() returns under the
		// name of that value's runtime class.
		return new Params(CSRegistry.registry(), CSRegistry.registry().getEnabled());
	}
	
	/* Methods */
	
	/**
	 * Gets a copy of the parameter Map.
	 * 
	 * @return Map of key, object pairings of the parameter Map.
	 * 
	 */
	public Map<String, Object> getParams() {
		// Builds a new map on every call; changing it never changes these params.
		return params.entrySet().stream().collect(Collectors.toMap(e -> e.getKey(), e -> e.getValue()));
	}
	
	public Set<String> getKeys() {
		// Live view of the backing map: removing a key here removes the param, while adding
		// through it throws UnsupportedOperationException.
		return params.keySet();
	}
	
	/**
	 * Gets the object added to the provided key. Returns null if not found.
	 *  
	 * @param key The key in which to search for. This is often the canonical name.
	 * @return The object found using the provided key. Null if not found.
	 * 
	 */
	public Object getParam(String key) {
		return this.params.get(key);
	}
	
	/**
	 * A missing key is filled with the default, so later lookups see it. A null default is not
	 * stored and null is returned. The check and the store are separate steps, so two threads may
	 * both store a default.
	 */
	public Object getParam(String key, Object def) {
		Object obj = this.params.get(key);
		
		if(obj == null) {
			addParam(key, def);
			return def;
		} else {
			return obj;
		}
	}
	
	/**
	 * Gets the object found from the canonical name of the provided class type. Will return null if not found.
	 * <p>
	 * Will automatically return the object cast into the provided type, ensuring there is no casting issues.
	 * </p>
	 * 
	 * @param type The class in which to search for.
	 * @return The object found using the provided class name (cast as the provided type). Null if not found.
	 * 
	 */
	public <T> T getParam(Class<T> type) {
		// Looks up by canonical name only. A value stored under a sub-class name is not found here
		// unless hasRequiredParams has already copied it to this name.
		return type.cast(getParam(type.getCanonicalName()));
	}
	
	public <T> T getParam(Class<T> type, T def) {
		// The default is cast like a found value; a value of another type stored under this name
		// throws ClassCastException.
		return type.cast(getParam(type.getCanonicalName(), def));
	}
	
	/**
	 * Gets the object added to the provided key and casts the object to the type provided. Returns null if not found.
	 * 
	 * @param key The key in which to search for. This is often the canonical name.
	 * @param type The class to cast the found object as. 
	 * @return The object found using the provided key (cast as the provided type). Null if not found.
	 * 
	 */
	public <T> T getParam(String key, Class<T> type) {
		return type.cast(getParam(key));
	}
	
	/**
	 * Gets the object added to the provided key, or the given default value
	 * if no value is found. Will return null if both are not found.
	 * <p>
	 * Will automatically return the object cast into the provided type, ensuring there is no casting issues.
	 * </p>
	 * 
	 * @param key The key in which to search for. This is often the canonical name.
	 * @param type The class to cast the found object as.
	 * @param def The object to return if no object is found. This will automatically be added to the params.
	 * @return The object found (cast as the provided type), or the default value.
	 * 
	 */
	public <T> T getParam(String key, Class<T> type, T def) {
		return type.cast(getParam(key, def));
	}
	
	/**
	 * Gets an entry map of the parameters filtered by the given class type. All returned objects are cast into the provided class type.
	 * Entries whose key is the name of a class are skipped.
	 * 
	 * @param type The class type of values to filter by (and cast into).
	 * @return An entry map of all objects which matched the provided class type.
	 * 
	 */
	public <T> Map<String, T> getEntryMap(Class<T> type) {
		// Keys that name a class are treated as type keys and left out, so the result
		// only holds custom-keyed entries whose value is an instance of the type. forName also
		// loads and initializes each resolved class.
		return params.entrySet()
				.stream()
				.filter(obj -> {
					try {
						forCanonicalName(obj.getKey());
						return false;
					} catch (ClassNotFoundException e) {
						return type.isInstance(obj.getValue());
					}
				})
				.collect(Collectors.toMap(obj -> obj.getKey(), obj -> type.cast(obj.getValue())));
	}
	
	/**
	 * Adds an object to the params with its canonical name as the key.
	 * If you want to add an object with a custom key, use the method 'addParam(String, Object)'.
	 * 
	 * @param object The object to be added to the parameters.
	 * @return The object provided.
	 * 
	 */
	public <T> T add(T object) {
		// Null is returned as-is and nothing is stored.
		if(object == null) return object;
		
		Class<?> type = object.getClass();
		// Uses the runtime class, not the declared type: adding an ArrayList stores it under
		// "java.util.ArrayList", so getParam(List.class) will not find it. Classes without a
		// canonical name give a null key, and nothing is stored.
		String key = type.getCanonicalName();
		
		addParam(key, object);
		
		return object;
	}
	
	/**
	 * Adds an Optional object to the params with its canonical name as the key.
	 * If you want to add an object with a custom key, use the method 'addParam(String, Object)'.
	 * 
	 * <p>
	 * An empty optional will not be added.
	 * </p>
	 * 
	 * @param optional The object to be added to the parameters.
	 * @return The optional provided.
	 * 
	 */
	public <T> Optional<T> add(Optional<T> optional) {
		if(!optional.isPresent()) return optional;
		
		Class<?> type = optional.get().getClass();
		String key = type.getCanonicalName();
		
		addParam(key, optional.get());
		
		return optional;
	}
	
	/**
	 * Adds an object to the params with its canonical name as the key.
	 * If you want to add an object with a custom key, use the method 'addParam(String, Object)'
	 * 
	 * @param object The object to be added to the parameters.
	 * @return The current parameter object the object was added to.
	 * 
	 */
	public Params addParam(Object object) {
		if(object == null) return this;
		
		// Keyed by the runtime class; use addParam(Class, Object) to store under a supertype or
		// interface name.
		return addParam(object.getClass(), object);
	}
	
	/**
	 * Adds an object to the params with the class' canonical name as the key.
	 * 
	 * @param type The class type in which the object inherits.
	 * @param object The object to be added to the parameters.
	 * @return The current parameter object the object was added to.
	 * 
	 */
	public Params addParam(Class<?> type, Object object) {
		if(type == null || object == null) return this;
		
		// The object is not checked against the type, so a later getParam(type) can throw
		// ClassCastException.
		return addParam(type.getCanonicalName(), object);
	}
	
	/**
	 * Adds the provided object to the parameters.
	 * 
	 * @param key The key of the provided object. This is usually the object canonical name.
	 * @param object The object to be added to the inputed parameters.
	 * @return The current parameter object the object was added to.
	 * 
	 */
	public Params addParam(String key, Object object) {
		// ConcurrentHashMap rejects null keys and values, so both are skipped here rather than
		// thrown. An existing value under the key is replaced.
		if(key == null || object == null) return this;
		
		params.put(key, object);
		
		return this;
	}

	/**
	 * <b>Adds the result of a Supplier with an Object return type to the parameters.</b>
	 * <p>
	 * An error will cause the method to keep the previous object if exists.
	 * </p>
	 * <p>
	 * Errors are ignored by default, to change this, use the method below 
	 * </p>
	 * 
	 * @param supplier The Supplier which is run to get the object.
	 * @param key The key in which to add to the parameters. This is usually the object's canonical name.
	 * @return The current parameter object the Supplier was added to.
	 * 
	 */
	public Params addParam(String key, Supplier<Object> supplier) {
		// Errors are ignored by default.
		return addParam(key, supplier, true);
	}
	
	/**
	 * <b>Adds the result of a Supplier with an Object return type to the params.</b>
	 * <p>
	 * An error will cause the method to keep the previous object if exists, however, if desired, errors can be thrown by setting the ignore errors parameter to false.
	 * </p>
	 * 
	 * @param supplier The Supplier which is run to get the object.
	 * @param key The key in which to add to the parameters. This is usually the object's canonical name.
	 * @param ignoreError If set to true, the method will continue execution after an error. If set to false, the error will be thrown.
	 * @throws RuntimeException Throws a runtime exception if anything occurs during the execution of the method.
	 * @return The current parameter object the Supplier was added to.
	 * 
	 */
	public Params addParam(String key, Supplier<Object> supplier, boolean ignoreError) {
		// A null result makes put throw NullPointerException, which is swallowed when errors are
		// ignored and leaves the previous value. Only Exceptions are caught; Errors always
		// propagate.
		if(key == null) return this;
		
		try {
			params.put(key, supplier.get());
		} catch (Exception exception) {
			if(!ignoreError) throw exception;
		}
		
		return this;
	}

	/**
	 * Removes an entry with the key from the parameters.
	 * 
	 * @param key The key of the object to be removed. 
	 * @return The current parameter object the entry was removed from.
	 * 
	 */
	public Params removeParam(String key) {
		// A null key reaches ConcurrentHashMap.remove, which throws NullPointerException.
		params.remove(key);
		return this;
	}

	/**
	 * Gets the current time of the parameter object, which returns the value of "System.currentTimeMillis()" at the time of creation.
	 * 
	 * @return The current time of the parameter object.
	 * 
	 */
	public long getCurrentTime() {
		return currentTime;
	}

	/**
	 * Sets the current time of the parameters.
	 * 
	 * @param timer The current time in milliseconds, ideally using System.currentTimeMillis().
	 * @return The current parameter object 
	 * 
	 */
	public Params setCurrentTime(long timer) {
		this.currentTime = timer;
		return this;
	}

	/**
	 * Checks if all parameters required by the given requirement exist in the params.
	 * 
	 * @param require The requirement to check for.
	 * @return True if all required parameters are found. False is returned if any are not found.
	 * 
	 */
	public boolean hasRequiredParams(ParamsRequirement require) {
		// A null set from the requirement counts as nothing required.
		return hasRequiredParams(require.getRequiredParams());
	}

	/**
	 * Checks if multiple parameters exists in the params based on the provided keys. All keys must have an object found for this method to return true.
	 * <p>
	 * If multiple parameters are found (using the keys as the class type), only if all return true will this method return true.
	 * </p>
	 * 
	 * @param requires The key-set to find in the parameters.
	 * @return True if a parameter is found for every given key-set. False is returned if any are not found.
	 * 
	 */
	public boolean hasRequiredParams(String... requires) {
		// Duplicate keys collapse into one requirement.
		return hasRequiredParams(Arrays.asList(requires));
	}

	/**
	 * Checks if multiple parameters exists in the params based on the provided class types. All types must have an object found for this method to return true.
	 * <p>
	 * If multiple parameters are found (using the class canonical name),only if all return true will this method return true.
	 * </p>
	 * 
	 * @param requires The set of classes to find in the parameters.
	 * @return True if a parameter is found for every given class. False is returned if any are not found.
	 * 
	 */
	public boolean hasRequiredParams(Class<?>... requires) {
		// Each class is checked by canonical name, so a null class in the array throws
		// NullPointerException.
		return hasRequiredParams(
				Arrays.asList(requires)
				.stream()
				.map(obj -> obj.getCanonicalName())
				.collect(Collectors.toSet())
		);
	}
	
	/**
	 * Checks if multiple parameters exists in the params based on the provided key set. All keys must have an object found for this method to return true.
	 * <p>
	 * If multiple parameters are found (using the keys as the class type), only if all return true will this method return true.
	 * </p>
	 * 
	 * @param requires The key-set to find in the parameters.
	 * @return True if a parameter is found for every given key. False is returned if any are not found.
	 * 
	 */
	public boolean hasRequiredParams(List<String> requires) {
		// Converted to a set so the size check below compares distinct keys.
		return hasRequiredParams(new HashSet<String>(requires));
	}

	/**
	 * Checks if multiple parameters exists in the params based on the provided key set. All keys must have an object found for this method to return true.
	 * <p>
	 * If multiple parameters are found (using the keys as the class type), only if all return true will this method return true.
	 * </p>
	 * <p>
	 * For each missing key which is the name of a class, any parameter stored under the name of a sub-class is also added
	 * under the missing key.
	 * </p>
	 * 
	 * @param requires The key-set to find in the parameters.
	 * @return True if a parameter is found for every given key. False is returned if any are not found.
	 * 
	 */
	public boolean hasRequiredParams(Set<String> requires) {
		// A null or empty requirement is always met.
		if(requires == null || requires.isEmpty()) return true;
		// Checked before the sub-class search, so a requirement that sub-class entries could fill
		// still fails when fewer keys are stored than required.
		if(getKeys().size() < requires.size()) return false;
		if(getKeys().containsAll(requires)) return true;
		
		for(String require : requires) {
			// Keys already present need no sub-class lookup.
			if(getParam(require) != null) continue;
			
			Class<?> type;
			
			try {
				// Only keys which name a class are looked up by type
				type = forCanonicalName(require);
			} catch (ClassNotFoundException e) {
				continue;
			}
			
			// Matches are staged and added after the scan, so new keys never join the scan in
			// progress. Each match overwrites the previous one, so when several sub-classes match,
			// the last one visited is used.
			HashMap<String, Object> maps = new HashMap<String, Object>();
			
			for(String key : getKeys()) {
				try {
					Class<?> other = forCanonicalName(key);
					
					if(type.isAssignableFrom(other)) {
						maps.put(type.getCanonicalName(), getParam(other));
					}
				} catch (ClassNotFoundException e) { continue; }
			}
			
			// Side effect: the matching object is stored under the required name too, so this
			// check changes the params and later lookups by that name succeed.
			maps.entrySet().forEach(entry -> addParam(entry.getKey(), entry.getValue()));
		}
		
		return getKeys().containsAll(requires);
	}
	
	/**
	 * Merges the given Params into this Params.
	 * 
	 * @param params The other params to merge from.
	 * @return This params, with the given params applied.
	 * 
	 */
	public Params merge(Params params) {
		// Entries from the given params overwrite existing keys. A key removed from it during the
		// loop yields null and is skipped.
		for(String key : params.getKeys()) {
			this.addParam(key, params.getParam(key));
		}
		
		return this;
	}
	
	/**
	 * Loads the class a key names. Keys are canonical names, in which a nested class follows its
	 * outer class after a '.' instead of the '$' that Class.forName needs, so each last '.' is
	 * tried as '$' in turn.
	 */
	public static Class<?> forCanonicalName(String name) throws ClassNotFoundException {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			int dot = name.lastIndexOf('.');
			if(dot < 0) throw e;
			return forCanonicalName(name.substring(0, dot) + '$' + name.substring(dot + 1));
		}
	}
}
