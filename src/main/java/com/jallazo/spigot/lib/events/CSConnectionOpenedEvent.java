package com.jallazo.spigot.lib.events;

import java.sql.Connection;

/**
 * Called when a connection to a database has been opened.
 */
public class CSConnectionOpenedEvent extends CSEvent {

	/** The database connection that was opened. */
	private Connection connection;

	/**
	 * Creates the event instance.
	 * 
	 * @param connection - the connection that was opened
	 */
	public CSConnectionOpenedEvent(Connection connection) {
		super();
		// Listeners receive this same Connection instance, not a copy.
		this.connection = connection;
	}

	/**
	 * @return the connection that was opened
	 */
	public Connection getConnection() {
		return this.connection;
	}

}
