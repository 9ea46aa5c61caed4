/*
 * Base for per-player data keyed by UUID and stored through the plugin's database module. Its SQL
 * text comes from the plugin's Statements, looked up by the concrete subclass and a statement
 * type. save inserts the object into every enabled database connection from an async task.
 */
package com.jallazo.spigot.lib.plugin;

import com.jallazo.spigot.lib.database.SQLObject;
import com.jallazo.spigot.lib.database.StatementType;
import com.jallazo.spigot.lib.service.Saveable;

import java.sql.ResultSet;
import java.util.UUID;

import lombok.SneakyThrows;

public abstract class PlayerObject<T extends CSPlugin, V> implements PluginBased<T>, SQLObject<UUID, V>, Saveable {

	private UUID uuid;
	private long lastUpdated;

	public PlayerObject(UUID uuid) {
		this.uuid = uuid;
		// lastUpdated is stamped here. The ResultSet constructor leaves it at 0 unless
		// loadFromData sets it.
		this.lastUpdated = System.currentTimeMillis();
	}

	@SneakyThrows
	public PlayerObject(ResultSet resultSet) {
		loadFromData(resultSet);
	}

	@Override
	public UUID getId() {
		return this.uuid;
	}

	protected void setId(UUID uuid) {
		this.uuid = uuid;
	}

	public long getLastUpdated() {
		return this.lastUpdated;
	}

	public void setLastUpdated(long lastUpdated) {
		this.lastUpdated = lastUpdated;
	}

	@Override
	public String getSelectStatement(String name) {
		// When no statement set is registered for the subclass, orElse(null) passes null to
		// getStatement. The insert and delete lookups work the same way.
		return getPlugin().statements().getStatement(getPlugin().statements().getByClass(getClass()).orElse(null), StatementType.SELECT, name);
	}

	@Override
	public String getInsertStatement(String name) {
		return getPlugin().statements().getStatement(getPlugin().statements().getByClass(getClass()).orElse(null), StatementType.INSERT, name);
	}

	@Override
	public String getDeleteStatement(String name) {
		return getPlugin().statements().getStatement(getPlugin().statements().getByClass(getClass()).orElse(null), StatementType.DELETE, name);
	}

	@Override
	public PlayerObject<T, V> save() {
		// Returns this at once. The inserts happen later on an async task, so fields changed in
		// between are written with their new values.
		getPlugin().tasks().runAsync(() -> getPlugin().databases().getAllEnabled().forEach(connection -> connection.insert(this)));
		return this;
	}

}
