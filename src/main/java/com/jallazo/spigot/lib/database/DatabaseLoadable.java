package com.jallazo.spigot.lib.database;

import com.jallazo.spigot.lib.exception.CSException;

import java.sql.SQLException;

/**
 * Represents an object that can a load from a specified type of data
 *
 * @param <T> The type of data to load
 * @param <V> The result of the load
 */
public interface DatabaseLoadable<T, V> {

	/**
	 * Loads this object from the specified data source
	 * 
	 * @param data The data
	 * @return The result of the load
	 * @throws SQLException If an SQL Exceotion occurs while loading
	 * @throws CSException If a exception occurred during the load
	 */
	public V loadFromData(T data) throws SQLException, CSException;

}
