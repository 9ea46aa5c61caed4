package com.jallazo.spigot.lib.database.databases;

import com.jallazo.spigot.lib.CSRegistry;
import com.jallazo.spigot.lib.database.DataConnection;
import com.jallazo.spigot.lib.database.SQLObject;
import com.jallazo.spigot.lib.events.CSConnectionOpenedEvent;
import com.jallazo.spigot.lib.exception.CSException;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.stream.Collectors;

/**
 * Implementation of a general SQL based {@link DataConnection}
 *
 */
public abstract class SQLConnection implements DataConnection {

    private String id;

    private String type;
    private boolean enabled;
    private List<Connection> open;
    private Set<Connection> used = ConcurrentHashMap.newKeySet();

    public SQLConnection(String type) {
        this.open = new ArrayList<>();
        this.type = type;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Gets this connections list of open connections
     *
     * @return This connections list of open connections
     */
    protected List<Connection> getOpen() {
        return open;
    }

    /**
     * Sets the enabled state of this object
     *
     * @param enabled If this object is to be enabled
     */
    protected void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    protected Optional<Connection> openConnection() {
        return openConnection(null, null);
    }

    protected Optional<Connection> openConnection(String username, String password) {
        return openConnection(username, password, 0, 5);
    }

    /**
     * Opens a new connection to the database and adds it to the list of open
     * connections accepting users and passwords
     *
     * @param username The connections username if any (null for sqlite)
     * @param password The connections password if any (null for sqlite)
     * @param attempts The connections current attempts (usually 0)
     * @param maxAttempts The max number of attempts to make
     *
     * @return The new database connection
     */
    protected Optional<Connection> openConnection(String username, String password, int attempts, int maxAttempts) {
        String url = getURL();

        Optional<Connection> connection = Optional.empty();

        try {
            connection = username != null && password != null ? Optional.ofNullable(DriverManager.getConnection(url, username, password)) : Optional.ofNullable(DriverManager.getConnection(url));
            if(connection.isPresent()) {
                connection.get().setAutoCommit(true);
            }
        } catch(SQLException e) {
            if(attempts < maxAttempts) {
                CSRegistry.registry().logger().warn("Failed to open connection '%s' attempt %d/%d", url, attempts, maxAttempts);
                CSRegistry.registry().tasks().sleep(1000L);
                // The retry registers its own connection
                return openConnection(username, password, attempts + 1, maxAttempts);
            } else {
                CSRegistry.registry().logger().error("Max attempts reached while attempting to open connection '%s'", e, url);
                return connection;
            }
        }

        if(!connection.isPresent()) {
            return connection;
        } else {
            Connection newConnection = connection.get();
            CSConnectionOpenedEvent e = new CSConnectionOpenedEvent(newConnection);
            CSRegistry.registry().dispatchEvent(e);
            synchronized(this) {
                used.add(newConnection);
                open.add(newConnection);
            }
            return connection;
        }
    }

    /**
     * Removes closed connections from the list of open connections
     */
    private synchronized void removeClosed() {
        this.open = open.stream().filter(s -> {
            try {
                return !s.isClosed();
            } catch(SQLException e) {
                return false;
            }
        }).collect(Collectors.toList());
        used.retainAll(open);
    }

    /**
     * Finds and returns the next open connection on the database that is not
     * in use, marking it used until it is released
     *
     * @return The next open connection on the database
     */
    protected synchronized Optional<Connection> findOpenConnection() {
        removeClosed();
        Optional<Connection> connection = open.stream().filter(s -> {
            try {
                return !used.contains(s) && s.getAutoCommit();
            } catch(SQLException e) {
                return false;
            }
        }).findAny();
        connection.ifPresent(used::add);
        return connection;
    }

    /**
     * Locks a connection to be used
     * <p>
     * If the connection could not be locked for transactions, the connection
     * is closed and an empty optional is returned.
     *
     * @param connection The connection to lock
     * @param transactional If the connection is to be unlocked for
     * transactions
     *
     * @return The locked connection
     */
    protected Optional<Connection> lock(Optional<Connection> connection, boolean transactional) {
        if(!connection.isPresent())
            return connection;

        try {
            connection.get().setAutoCommit(!transactional);
        } catch(SQLException e) {
            CSRegistry.registry().logger().warn("Failed to lock connection for '%s'", getURL());
            try {
                connection.get().close();
            } catch(SQLException e1) {
                CSRegistry.registry().logger().warn("Failed to close connection for '%s'", getURL());
            }

            return Optional.empty();
        }

        return connection;
    }

    /**
     * Unlocks a locked connection.
     *
     * @param connection The locked connection to unlock
     */
    protected void release(Connection connection) {
        try {
            connection.setAutoCommit(true);
        } catch(SQLException e) {
            CSRegistry.registry().logger().warn("Failed to release connection for '%s'", getURL());
            try {
                connection.close();
            } catch(SQLException e1) {
                CSRegistry.registry().logger().warn("Failed to close connection for '%s'", getURL());
            }
        }
        used.remove(connection);
    }

    /**
     * Constructs a new result from a source object using the result class's
     * constructor that takes the source class. If the result could not be
     * constructed, {@code null} is returned.
     *
     * @param source The source to construct a result from
     * @param sourceClass The source object class
     * @param resultClass The result object class
     *
     * @return The result of the construction
     */
    protected <O, R> R constructFromResult(O source, Class<O> sourceClass, Class<R> resultClass) {
        try {
            return resultClass.getDeclaredConstructor(sourceClass).newInstance(source);
        } catch(NoSuchMethodException | InstantiationException | IllegalAccessException e) {
            CSRegistry.registry().logger().error("Unable to create a new %s instance as it doesn't have an accessible %s constructor", e, resultClass.getSimpleName(), sourceClass.getSimpleName());
        } catch(Exception e) {
            CSRegistry.registry().logger().error("An unexpected error occurred while creating a new %s instance", e, resultClass.getSimpleName());
        }

        return null;
    }

    @Override
    public void execute(String statement) {
        CSRegistry.registry().tasks().runAsync(() -> {
            if(statement == null || statement.isEmpty())
                return;

            Optional<Connection> connection = getConnection();

            if(!connection.isPresent())
                return;

            try(Statement statementObj = connection.get().createStatement()) {
                statementObj.execute(statement);

                if(!connection.get().getAutoCommit())
                    connection.get().commit();
            } catch(SQLException e) {
                CSRegistry.registry().logger().error("Unable to execute sql statement '%s' - %s", statement, e.getMessage());
            } finally {
                release(connection.get());
            }
        });
    }

    @Override
    public <R> Future<R> load(String select, SQLObject<?, ?> object, Class<R> resultClass) {
        return CompletableFuture.supplyAsync(() -> {
            if(select == null || select.isEmpty() || !resultClass.isInstance(object))
                return null;

            Optional<Connection> connection = getConnection();

            if(!connection.isPresent())
                return null;

            try(Statement sqlStatement = connection.get().createStatement();
                    ResultSet resultSet = sqlStatement.executeQuery(select)) {
                if(resultSet.next()) {
                    object.loadFromData(resultSet);
                }
            } catch(SQLException e) {
                CSRegistry.registry().logger().error("Unable to load %s from query '%s' - %s", e, object.getClass().getSimpleName(), select, e.getMessage());
            } catch(CSException e) {
                CSRegistry.registry().logger().error(e.getMessage(), e);
            } finally {
                release(connection.get());
            }

            return resultClass.cast(object);
        });
    }

    @Override
    public <R> Future<R> find(String select, Class<R> resultClass) {
        return CompletableFuture.supplyAsync(() -> {
            if(select == null || select.isEmpty())
                return null;

            Optional<Connection> connection = getConnection();

            if(!connection.isPresent())
                return null;

            R result = null;

            try(Statement statement = connection.get().createStatement();
                    ResultSet resultSet = statement.executeQuery(select)) {
                if(resultSet.next()) {
                    result = constructFromResult(resultSet, ResultSet.class, resultClass);
                }
            } catch(SQLException e) {
                CSRegistry.registry().logger().error("Unable to construct %s from query '%s' - %s", e, resultClass.getSimpleName(), select, e.getMessage());
            } finally {
                release(connection.get());
            }

            return result;
        });
    }

    @Override
    public <R> Future<List<R>> findList(String select, Class<R> resultClass) {
        return CompletableFuture.supplyAsync(() -> {
            if(select == null || select.isEmpty())
                return null;

            Optional<Connection> connection = getConnection();

            if(!connection.isPresent())
                return null;

            List<R> result = new ArrayList<>();

            try(Statement statement = connection.get().createStatement();
                    ResultSet resultSet = statement.executeQuery(select)) {
                while(resultSet.next()) {
                    result.add(constructFromResult(resultSet, ResultSet.class, resultClass));
                }
            } catch(SQLException e) {
                CSRegistry.registry().logger().error("Unable to construct List<%s> from query '%s' - %s", e, resultClass.getSimpleName(), select, e.getMessage());
            } finally {
                release(connection.get());
            }

            return result;
        });
    }

    @Override
    public void batchExecute(List<String> statements) {
        CSRegistry.registry().tasks().runAsync(() -> {
            if(statements == null || statements.isEmpty())
                return;

            Optional<Connection> connection = getConnection(true);

            if(!connection.isPresent())
                return;

            try(Statement statement = connection.get().createStatement()) {
                for(String s : statements) {
                    statement.addBatch(s);
                }

                statement.executeBatch();
                connection.get().commit();
            } catch(SQLException e) {
                CSRegistry.registry().logger().error("Unable to execute batch statement - %s", e, e.getMessage());
                try {
                    connection.get().rollback();
                } catch(SQLException e1) {
                    CSRegistry.registry().logger().warn("Failed to roll back batch for '%s'", getURL());
                }
            } finally {
                release(connection.get());
            }
        });
    }

}
