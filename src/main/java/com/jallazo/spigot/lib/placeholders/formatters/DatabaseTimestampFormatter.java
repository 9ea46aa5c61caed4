/*
 * Formats java.sql.Timestamp values with a date pattern, by default year-month-day with 24-hour
 * time, through a SimpleDateFormat built from the current pattern.
 */
package com.jallazo.spigot.lib.placeholders.formatters;

import com.jallazo.spigot.lib.CSRegistry;

import java.sql.Timestamp;
import java.text.Format;
import java.text.SimpleDateFormat;

public class DatabaseTimestampFormatter extends PatternFormatter<Timestamp> {
    
    private static final String ID = "database-timestamp";
    
    public DatabaseTimestampFormatter() {
        super(ID, "yyyy-MM-dd HH:mm:ss", Timestamp.class);
    }
    
    public static DatabaseTimestampFormatter instance() {
        return CSRegistry.registry().replacer().formatters().getById(ID, DatabaseTimestampFormatter.class).get();
    }
    
    @Override
    public int getPriority() {
        // A Timestamp is also a java.util.Date, so DateFormatter matches the same values with an
        // equal priority of 1000.
        return 1000;
    }
    
    @Override
    public Class<DatabaseTimestampFormatter> getResultClass() {
        return DatabaseTimestampFormatter.class;
    }
    
    @Override
    public String applyFormat(Timestamp value) {
        return getFormatter().format(value);
    }

    @Override
    public Format getFormatter() {
        // A new SimpleDateFormat on each call picks up the current pattern and keeps one
        // non-thread-safe instance from being shared across calls.
        return new SimpleDateFormat(getPattern());
    }
    
}
