/*
 * Holds SQL statements parsed from one config node, grouped first by StatementType and then by
 * database type. parseFromFile reads node.<dbtype>.<lowercased type>, so "mysql" with child
 * "create" becomes statements[CREATE]["mysql"].
 */
package com.jallazo.spigot.lib.database;

import com.jallazo.spigot.lib.file.ConfigFile;
import com.jallazo.spigot.lib.file.FileParsable;
import com.jallazo.spigot.lib.service.Identifiable;

import java.util.HashMap;
import java.util.Set;

public class StatementMap implements Identifiable<String>, FileParsable<StatementMap> {

    private String id;

    /**
     * Types with no parsed statement have no outer entry.
     */
    private HashMap<StatementType, HashMap<String, String>> statements;

    public StatementMap() {
        statements = new HashMap<>();
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public Class<StatementMap> getResultClass() {
        return StatementMap.class;
    }

    @Override
    public int getPriority() {
        return 0;
    }

    public HashMap<String, String> getStatements(StatementType type) {
        // Returns null when no statement of this type was parsed.
        return statements.get(type);
    }

    public HashMap<StatementType, HashMap<String, String>> getStatements() {
        return statements;
    }

    @Override
    public boolean isParsable(String node, ConfigFile<?> file) {
        return true;
    }

    @Override
    public StatementMap parseFromFile(String node, ConfigFile<?> file) {
        this.id = getLastNode(node);
        Set<String> keys = file.getKeys(node);

        for(String key : keys) {
            for(StatementType type : StatementType.values()) {
                String statement = file.getString(buildPath(node, key, type.toString().toLowerCase()));
                // Null or empty strings are skipped, so they never create an entry.
                if(statement != null && !statement.isEmpty()) {
                    // getOrDefault followed by put creates the inner map on first use.
                    HashMap<String, String> map = statements.getOrDefault(type, new HashMap<>());
                    map.put(key, statement);
                    statements.put(type, map);
                }
            }
        }

        return this;
    }

}
