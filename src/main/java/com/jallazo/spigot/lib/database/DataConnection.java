package com.jallazo.spigot.lib.database;

import com.jallazo.spigot.lib.CSRegistry;
import com.jallazo.spigot.lib.params.Params;
import com.jallazo.spigot.lib.service.Enableable;
import com.jallazo.spigot.lib.service.SetableIdentifier;

import java.sql.Connection;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.Future;
import java.util.stream.Collectors;

/**
 * Represents an active database connection
 *
 */
public interface DataConnection extends SetableIdentifier<String>, Enableable {

    /**
     * Gets the type of the database connection (mysql, sqlite etc.)
     *
     * @return The connections type
     */
    public String getType();

    /**
     * Gets the connections url
     *
     * @return The connections url
     */
    public String getURL();

    /**
     * Attempts to gets this connections SQL connection
     *
     * @return This connections SQL connection
     */
    public default Optional<Connection> getConnection() {
        return getConnection(false);
    }

    /**
     * Attempts to gets this connections SQL connection
     * <p>
     * If the connection is marked as transactional, the users is responsible
     * for properly {@link Connection#commit() committing} and
     * {@link Connection#close() closing} the connection. If the connection is
     * closed and there are transactions that have not been committed, the
     * transactions will get rolled back. If the connection is not open for
     * transactions, these methods WILL throw an SQL exception
     *
     * @param transactional If the connection allows for transactions
     * @return This connections SQL connection
     */
    public Optional<Connection> getConnection(boolean transactional);

    /**
     * Executes the given SQL statement
     *
     * @param statement The SQL statement to execute
     */
    public void execute(String statement);

    /**
     * Executes a select statement and returns an {@link Future} with a result
     * based on the desired objects {@link SQLObject#loadFromData(Object) load}
     * method
     *
     * @param select The select statement to load from
     * @param object The object to load all results to
     * @param resultClass The result of the load method
     * @return An {@link Future} with a result of the resultClass type
     */
    public <R> Future<R> load(String select, SQLObject<?, ?> object, Class<R> resultClass);

    /**
     * Executes a select statement and returns an {@link Future} with a result
     * constructed from the first row of the result set
     *
     * @param select The select statement to run
     * @param resultClass The objects result class, if the object could not be
     *            constructed {@code null} is returned
     * @return An {@link Future} with a result of the resultClass type
     */
    public <R> Future<R> find(String select, Class<R> resultClass);

    /**
     * Executes a select statement and returns a {@link Future} with a
     * {@link List} of results constructed from each row of the result set
     *
     * @param select The select statement to run
     * @param resultClass The objects result class, if an object could not be
     *            constructed {@code null} is added in its place
     * @return A {@link Future} with a {@link List} of results of the resultClass type
     */
    public <R> Future<List<R>> findList(String select, Class<R> resultClass);

    /**
     * Executes a series of statements (useful for insert, update and delete)
     *
     * @param statements The statements to run
     */
    public void batchExecute(List<String> statements);

    /**
     * Executes a select statement and returns an {@link Future} with a result
     * based on the desired objects {@link SQLObject#loadFromData(Object) load}
     * method
     *
     * @param object The object to load all results to
     * @param resultClass The result of the load method
     * @return An {@link Future} with a result of the resultClass type
     */
    public default <R> Future<R> load(SQLObject<?, ?> object, Class<R> resultClass) {
        return load(CSRegistry.registry().replacer().replace(object.getSelectStatement(getType()), Params.withRegistry().addParam(object)), object, resultClass);
    }

    /**
     * Attempts to insert the object to the database
     *
     * @param object The object to be inserted
     */
    public default void insert(SQLObject<?, ?> object) {
        execute(CSRegistry.registry().replacer().replace(object.getInsertStatement(getType()), Params.withRegistry().addParam(object)));
    }

    /**
     * Attempts to delete the object from the database
     *
     * @param object The object to be deleted
     */
    public default void delete(SQLObject<?, ?> object) {
        execute(CSRegistry.registry().replacer().replace(object.getDeleteStatement(getType()), Params.withRegistry().addParam(object)));
    }

    /**
     * Attempts to insert a list of objects to the database
     *
     * @param objects The objects to be inserted
     */
    public default void batchInsert(List<SQLObject<?, ?>> objects) {
        batchExecute(objects.stream().map(o -> CSRegistry.registry().replacer().replace(o.getInsertStatement(getType()), Params.withRegistry().addParam(o))).collect(Collectors.toList()));
    }

    /**
     * Attempts to delete a list of objects from the database
     *
     * @param objects The objects to be deleted
     */
    public default void batchDelete(List<SQLObject<?, ?>> objects) {
        batchExecute(objects.stream().map(o -> CSRegistry.registry().replacer().replace(o.getDeleteStatement(getType()), Params.withRegistry().addParam(o))).collect(Collectors.toList()));
    }



}
