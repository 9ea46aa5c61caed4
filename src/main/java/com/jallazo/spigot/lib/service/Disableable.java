package com.jallazo.spigot.lib.service;

/**
 * A service that stops its work when the registry is torn down.
 */
public interface Disableable {

	void disable();
}
