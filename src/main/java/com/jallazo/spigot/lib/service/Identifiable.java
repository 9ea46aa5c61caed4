package com.jallazo.spigot.lib.service;

/**
 * An object known by an id, the key under which a {@link CSService} holds it.
 */
public interface Identifiable<T> {

	T getId();
}
