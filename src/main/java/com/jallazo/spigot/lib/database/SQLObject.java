package com.jallazo.spigot.lib.database;

import com.jallazo.spigot.lib.service.Identifiable;

import java.sql.ResultSet;

/**
 * Represents an object that can load data from an SQL {@link ResultSet}
 *
 */
public interface SQLObject<K, T> extends Identifiable<K>, DatabaseLoadable<ResultSet, T> {

    public String getSelectStatement(String type);

    public String getInsertStatement(String type);

    public String getDeleteStatement(String type);

}
