package com.jallazo.spigot.lib.database;

import com.jallazo.spigot.lib.CSRegistry;
import com.jallazo.spigot.lib.exception.FileParseException;
import com.jallazo.spigot.lib.file.ConfigFile;
import com.jallazo.spigot.lib.params.Params;
import com.jallazo.spigot.lib.plugin.CSPlugin;
import com.jallazo.spigot.lib.plugin.PluginBased;
import com.jallazo.spigot.lib.service.FileService;
import com.jallazo.spigot.lib.service.Reloadable;

import java.util.HashMap;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

public class Statements extends FileService<String, StatementMap> implements Reloadable, PluginBased<CSPlugin> {

    private CSPlugin plugin;

    public Statements(CSPlugin plugin) {
        super(plugin, "statements", "statements.yml");
        this.plugin = plugin;
        reload();
    }

    @Override
    public boolean reload() {
        parse(false);
        return true;
    }

    @Override
    public CSPlugin getPlugin() {
        return plugin;
    }

    @Override
    protected String getHeaderMessage() {
        return "Loading Statements";
    }

    @Override
    protected String getRegisterMessage(StatementMap object) {
        return String.format("Registered %s statements for '%s'", object.getStatements().keySet().toString(), object.getId());
    }

    @Override
    public void parseFromFile(String node, ConfigFile<?> file) {
        Set<String> keys = file.getKeys("statements");

        if(keys == null || keys.isEmpty()) {
            logger().warn("No statements found to load in the statements.yml file");
            return;
        }

        for(String key : keys) {
            try {
                StatementMap statement = CSRegistry.registry().files().parser().parse("statements." + key, file, StatementMap.class);
                if(!statement.getStatements().isEmpty()) register(statement);
            } catch(FileParseException e) {
                logger().warn(e.getMessage());
            }
        }
    }

    public List<String> getStatements(StatementType type, String database) {
        return getAll().values().stream()
                .filter(m -> m.getStatements(type) != null && m.getStatements(type).get(database) != null)
                .map(m -> m.getStatements(type).get(database)).collect(Collectors.toList());
    }

    public Optional<StatementMap> getByClass(Class<?> clazz) {
        return getAll().values().stream().filter(m -> m.getId().equalsIgnoreCase(clazz.getCanonicalName()) || m.getId().equalsIgnoreCase(clazz.getSimpleName())).findFirst();
    }

    /**
     * Returns a statement of this id, type and database type (sqlite, mysql
     * etc.)
     *
     * @param statementMap The map to find the statement in
     * @param type The type of statement
     * @param databaseType The database type
     * @return The statements string
     */
    public String getStatement(StatementMap statementMap, StatementType type, String databaseType) {
        return getStatement(statementMap, type, databaseType, null);
    }

    /**
     * Returns a statement of this id, type and database type (sqlite, mysql
     * etc.) and parses it using the given params
     *
     * @param statementMap The map to find the statement in
     * @param type The type of statement
     * @param databaseType The database type
     * @param params The parser params
     * @return The statements string
     */
    public String getStatement(StatementMap statementMap, StatementType type, String databaseType, Params params) {
        if(statementMap == null)
            return null;

        HashMap<String, String> typeMap = statementMap.getStatements(type);

        if(typeMap == null)
            return null;

        String statement = typeMap.get(databaseType);
        return statement != null && params != null ? CSRegistry.registry().replacer().replace(statement, params) : statement;
    }

}
