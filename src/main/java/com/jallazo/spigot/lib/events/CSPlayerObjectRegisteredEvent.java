package com.jallazo.spigot.lib.events;

import com.jallazo.spigot.lib.plugin.PlayerObject;

/**
 * Called when a player object is registered by a plugin.
 * 
 */
public class CSPlayerObjectRegisteredEvent extends CSEvent {

	/** The object that was registered by the plugin. */
	private PlayerObject<?, ?> object;

	/**
	 * Creates the player object registered event instance.
	 * 
	 * @param object - the object that was registered
	 */
	public CSPlayerObjectRegisteredEvent(PlayerObject<?, ?> object) {
		super();
		this.object = object;
	}

	/**
	 * @return the object that was registered
	 */
	public PlayerObject<?, ?> getPlayerObject() {
		return this.object;
	}

	/**
	 * Get the object that was registered by casting it to {@code clazz}.
	 * 
	 * @param clazz - the {@link Class} type to cast the registered object to
	 * @return the object that was registred, casted to {@code clazz}, or null if it is not of that type
	 */
	public <T extends PlayerObject<?, ?>> T getPlayerObject(Class<T> clazz) {
		// Returns null instead of throwing when the object is not a clazz instance. That includes
		// a null object, because isInstance(null) is false.
		return clazz.isInstance(object) ? clazz.cast(object) : null;
	}

}
