package com.jallazo.spigot.lib.database.objects;

import com.jallazo.spigot.lib.database.DatabaseLoadable;

import java.sql.ResultSet;
import java.util.UUID;

import lombok.SneakyThrows;

/**
 * Basic table that loads a {@link UUID} with the column name "uuid".
 */
public class UUIDResultSetObject implements DatabaseLoadable<ResultSet, UUIDResultSetObject> {

	/** The lookup UUID. */
	private UUID uuid;

	/**
	 * Creates a new instance and loads the data from the resultset.
	 * 
	 * @param set - dataset
	 */
	public UUIDResultSetObject(ResultSet set) {
		// Loading runs in the constructor, so a bad row fails construction itself.
		loadFromData(set);
	}

	@Override
	@SneakyThrows
	public UUIDResultSetObject loadFromData(ResultSet data) {
		// Reads only the current row. A null or malformed "uuid" value throws, and SQL errors
		// escape unchecked through SneakyThrows.
		uuid = UUID.fromString(data.getString("uuid"));

		return this;
	}

	/**
	 * @return the lookup UUID
	 */
	public UUID getUUID() {
		return uuid;
	}

}
