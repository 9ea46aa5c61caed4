package com.jallazo.spigot.lib.service;

/**
 * An object that writes itself to storage.
 */
public interface Saveable {

	/**
	 * @return this object
	 */
	Saveable save();
}
