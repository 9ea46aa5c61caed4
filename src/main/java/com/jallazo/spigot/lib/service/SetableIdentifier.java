package com.jallazo.spigot.lib.service;

/**
 * An {@link Identifiable} whose id can be changed after construction.
 */
public interface SetableIdentifier<T> extends Identifiable<T> {

	void setId(T id);
}
