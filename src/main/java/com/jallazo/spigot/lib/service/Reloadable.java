package com.jallazo.spigot.lib.service;

/**
 * A service that reads its configuration again on reload.
 */
public interface Reloadable {

	/**
	 * @return whether the reload succeeded
	 */
	boolean reload();
}
