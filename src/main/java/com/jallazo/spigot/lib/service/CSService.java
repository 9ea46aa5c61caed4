package com.jallazo.spigot.lib.service;

import com.jallazo.spigot.lib.CSRegistry;
import com.jallazo.spigot.lib.logging.CSLogger;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.logging.Level;
import java.util.stream.Collectors;

/**
 * A registry of objects by their id. Objects are kept in registration order; registering an id
 * again replaces the earlier object.
 */
public abstract class CSService<K, V extends Identifiable<K>> {

	private final String name;

	private final Map<K, V> objects = new LinkedHashMap<>();

	/**
	 * The registry logger unless one is set.
	 */
	private CSLogger logger;

	public CSService(String name) {
		this.name = name;
	}

	/**
	 * @return the header logged by {@link #header(Level)}, or null for none
	 */
	protected abstract String getHeaderMessage();

	/**
	 * @return the line logged when the object is registered, or null for none
	 */
	protected abstract String getRegisterMessage(V object);

	public void register(V object) {
		if (object == null)
			return;

		synchronized (objects) {
			objects.put(object.getId(), object);
		}

		String message = getRegisterMessage(object);
		if (message != null)
			logger().info(message);
	}

	/**
	 * Registers each object through {@link #register(Identifiable)}, in the collection's order.
	 */
	public void register(Collection<? extends V> objects) {
		if (objects == null)
			return;

		for (V object : objects)
			register(object);
	}

	public void remove(K id) {
		synchronized (objects) {
			objects.remove(id);
		}
	}

	/**
	 * @return the object with the id, or null
	 */
	public V getById(K id) {
		synchronized (objects) {
			return objects.get(id);
		}
	}

	/**
	 * @return the object with the id when it is of the given type
	 */
	public <T> Optional<T> getById(K id, Class<T> clazz) {
		V object = getById(id);
		return clazz.isInstance(object) ? Optional.of(clazz.cast(object)) : Optional.empty();
	}

	/**
	 * @return a copy of the registered objects by id, in registration order
	 */
	public Map<K, V> getAll() {
		synchronized (objects) {
			return new LinkedHashMap<>(objects);
		}
	}

	/**
	 * @return the registered objects that are not {@link Enableable} or are enabled
	 */
	public List<V> getAllEnabled() {
		return getAll().values().stream()
				.filter(object -> !(object instanceof Enableable) || ((Enableable) object).isEnabled())
				.collect(Collectors.toList());
	}

	/**
	 * @return the first enabled object
	 */
	public Optional<V> getEnabled() {
		return getAllEnabled().stream().findFirst();
	}

	public CSLogger logger() {
		return logger != null ? logger : CSRegistry.registry().logger();
	}

	public void setLogger(CSLogger logger) {
		this.logger = logger;
	}

	public void header(Level level) {
		String message = getHeaderMessage();
		if (message != null)
			logger().header(level, message);
	}
}
