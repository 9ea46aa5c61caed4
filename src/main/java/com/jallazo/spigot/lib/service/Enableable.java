package com.jallazo.spigot.lib.service;

/**
 * An object that can be switched off; {@link CSService#getAllEnabled()} leaves disabled ones out.
 */
public interface Enableable {

	boolean isEnabled();
}
