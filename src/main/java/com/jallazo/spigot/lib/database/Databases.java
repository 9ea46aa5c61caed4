/*
 * Loads named database connections from the "databases" section of databases.yml through the
 * registry's file parser and registers each one as a DataConnection under its id. While parsing,
 * each enabled connection is given a batch of CREATE statements for its type, taken from the
 * plugin's Statements service. That service must therefore be ready when this object is
 * constructed, because the constructor calls reload straight away. Connections can also be looked
 * up by URL prefix.
 */
package com.jallazo.spigot.lib.database;

import com.jallazo.spigot.lib.CSRegistry;
import com.jallazo.spigot.lib.exception.FileParseException;
import com.jallazo.spigot.lib.file.ConfigFile;
import com.jallazo.spigot.lib.file.FilePath;
import com.jallazo.spigot.lib.plugin.CSPlugin;
import com.jallazo.spigot.lib.service.FileService;
import com.jallazo.spigot.lib.service.Reloadable;

import java.util.Optional;
import java.util.Set;

public class Databases extends FileService<String, DataConnection> implements Reloadable {

    private CSPlugin plugin;

    public Databases(CSPlugin plugin) {
        super(plugin, "databases", "databases.yml");
        this.plugin = plugin;
        reload();
    }

    @Override
    public boolean reload() {
        parse(false);
        return true;
    }

    @Override
    protected String getHeaderMessage() {
        return "Loading Databases";
    }

    @Override
    protected String getRegisterMessage(DataConnection object) {
        return String.format("Registered database connection '%s'", object.getId());
    }

    @Override
    public void parseFromFile(String node, ConfigFile<?> file) {
        Set<String> keys = file.getKeys("databases");

        // A missing or empty section logs a warning and registers nothing.
        if(keys == null || keys.isEmpty()) {
            logger().warn("No databases found to load in the databases.yml file");
            return;
        }

        for(String key : keys) {
            try {
                DataConnection database = CSRegistry.registry().files().parser().parse(FilePath.build("databases", key), file, DataConnection.class);
                // Disabled connections are still registered but get no CREATE batch; batchExecute
                // runs asynchronously, so tables may not exist yet when register returns.
                if(database.isEnabled()) database.batchExecute(plugin.statements().getStatements(StatementType.CREATE, database.getType()));
                register(database);
            } catch(FileParseException e) {
                // A bad entry is only logged, and the remaining keys still parse.
                logger().warn(e.getMessage());
            }
        }
    }

    public Optional<DataConnection> getByURL(String url) {
        return getAll().values().stream().filter(e -> e.getURL().toLowerCase().startsWith(url.toLowerCase())).findFirst();
    }

}
