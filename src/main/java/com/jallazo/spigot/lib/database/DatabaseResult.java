package com.jallazo.spigot.lib.database;

import lombok.SneakyThrows;

import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.UUID;

/**
 * Helper methods for dealing with {@link ResultSet}'s
 *
 */
public class DatabaseResult {

    /**
     * Gets a {@link UUID} from a column in a {@link ResultSet}. If the string
     * in the column is invalid, {@code null} is returend.
     *
     * @param resultSet The results to get the uuid from
     * @param column The column to get the uuid from
     *
     * @return The uid of the column in the result set, {@code null} if the
     * string is invalid.
     */
    @SneakyThrows
    public static UUID getUUID(ResultSet resultSet, String column) {
        return getUUID(resultSet, column, null);
    }

    /**
     * Gets a {@link UUID} from a column in a {@link ResultSet}. If the string
     * in the column is invalid, the default value is returned.
     *
     * @param resultSet The results to get the uuid from
     * @param column The column to get the uuid from
     * @param defaultValue The default value to return if the uuid is invalid
     *
     * @return The uid of the column in the result set, the default value is
     * the string is invalid. 
     */
    @SneakyThrows
    public static UUID getUUID(ResultSet resultSet, String column, UUID defaultValue) {
        String uuidString = resultSet.getString(column);
        if(uuidString == null || uuidString.isEmpty())
            return defaultValue;

        try {
            return UUID.fromString(uuidString);
        } catch(IllegalArgumentException e) {
            return defaultValue;
        }
    }

    /**
     * Gets a {@link Timestamp} from a column in a {@link ResultSet}. If the
     * column is empty, a timestamp of 0 is returned.
     *
     * @param resultSet The results to get the timestamp from
     * @param column The column to get the timestamp from
     *
     * @return The timestamp of the column in the result set, a timestamp of 0
     * if the column is empty.
     */
    @SneakyThrows
    public static Timestamp getTimestamp(ResultSet resultSet, String column) {
        return getTimestamp(resultSet, column, new Timestamp(0L));
    }

    /**
     * Gets a {@link Timestamp} from a column in a {@link ResultSet}. If the
     * column is empty, the default value is returned.
     *
     * @param resultSet The results to get the timestamp from
     * @param column The column to get the timestamp from
     * @param defaultValue The default value to return if the column is empty
     *
     * @return The timestamp of the column in the result set, the default value
     * if the column is empty.
     */
    @SneakyThrows
    public static Timestamp getTimestamp(ResultSet resultSet, String column, Timestamp defaultValue) {
        String timestampString = resultSet.getString(column);
        if(timestampString == null || timestampString.isEmpty())
            return defaultValue;

        return Timestamp.valueOf(timestampString);
    }

}
