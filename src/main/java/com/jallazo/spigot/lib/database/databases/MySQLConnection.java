/*
 * Describes a MySQL database from a config node and builds its JDBC URL from host, port, database
 * and the SSL flag. Connections come from the SQLConnection pool. An idle one is reused; otherwise
 * a new one is opened, unless the pool already holds maxConnections, in which case the call waits
 * 200ms and retries. Whatever is obtained passes through lock, which sets auto-commit from the
 * transactional flag.
 */
package com.jallazo.spigot.lib.database.databases;

import com.jallazo.spigot.lib.CSRegistry;
import com.jallazo.spigot.lib.file.ConfigFile;
import com.jallazo.spigot.lib.file.FileParsable;
import com.jallazo.spigot.lib.hook.hooks.MySQLHook;

import java.sql.Connection;
import java.util.Optional;

/**
 * Represents a mysql database connection
 *
 */
public class MySQLConnection extends SQLConnection implements FileParsable<MySQLConnection> {

    private String host;
    private int port;
    private String database;
    private String username;
    private String password;
    private int maxConnections;
    private boolean useSSL;

    public MySQLConnection() {
        super("mysql");
    }

    @Override
    public Class<MySQLConnection> getResultClass() {
        return MySQLConnection.class;
    }

    @Override
    public int getPriority() {
        return 500;
    }

    @Override
    public boolean isParsable(String node, ConfigFile<?> file) {
        // Only these five fields are required; use_ssl, max_connections and enabled are not
        // checked here.
        return hasFields(node, file, "host", "port", "database", "username", "password");
    }

    @Override
    public MySQLConnection parseFromFile(String node, ConfigFile<?> file) {
        setId(getLastNode(node));
        host = file.getString(buildPath(node, "host"));
        port = file.getInt(buildPath(node, "port"));
        database = file.getString(buildPath(node, "database"));
        username = file.getString(buildPath(node, "username"));
        password = file.getString(buildPath(node, "password"));
        useSSL = file.getBoolean(buildPath(node, "use_ssl"));
        // Pool size defaults to 3 when max_connections is absent.
        maxConnections = file.getInt(buildPath(node, "max_connections"), 3);
        setEnabled(file.getBoolean(buildPath(node, "enabled")));
        return this;
    }

    @Override
    public String getURL() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("jdbc:mysql://");
        buffer.append(host);
        buffer.append(":");
        buffer.append(port);
        buffer.append("/");
        buffer.append(database);
        buffer.append("?useSSL=");
        buffer.append(useSSL);
        return buffer.toString();
    }

    @Override
    public Optional<Connection> getConnection(boolean transactional) {
        // With 0 and 5, attempts 0 to 4 each wait 200ms, and attempt 5 gives up: six checks and
        // about one second of waiting.
        return getConnection(transactional, 0, 5);
    }

    /**
     * Gets a SQL Connection from this mysql instance
     *
     * @see {@link com.jallazo.spigot.lib.database.DataConnection#getConnection(boolean)}
     *
     * @param transactional Weather or not this connection allows for
     * transactions
     * @param attempts The amount of attempts that were made to get an
     * connection
     * @param maxAttempts The max number of attempts to make before returning an
     * empty connection
     */
    public Optional<Connection> getConnection(boolean transactional, int attempts, int maxAttempts) {
        if(!MySQLHook.hasBeenEnabled())
            return Optional.empty();

        Optional<Connection> connection = findOpenConnection();

        // The open count includes connections in use, so a full pool of busy connections forces
        // waiting.
        if(!connection.isPresent() && getOpen().size() >= maxConnections) {
            if(attempts < maxAttempts) {
                CSRegistry.registry().logger().warn("The max connections (%d) has already been reached for '%s', will try again in 200ms attempt %d/%d", maxConnections, getURL(), attempts, maxAttempts);
                // Blocks the calling thread; execute, load and the find methods call this from
                // async tasks.
                CSRegistry.registry().tasks().sleep(200L);
                return getConnection(transactional, attempts + 1, maxAttempts);
            } else {
                CSRegistry.registry().logger().error("Max attempts reached while attempting to get connection '%s'", getURL());
                // The connection is always empty here.
                return connection;
            }
        }

        // openConnection has its own retries and adds the new connection to both the open and used
        // sets.
        connection = connection.isPresent() ? connection : openConnection(username, password);
        // The caller must release the connection afterward; otherwise it stays marked used and is
        // never reused.
        return lock(connection, transactional);
    }

}
