/*
 * Formats SQL timestamps as date-time text with a configurable SimpleDateFormat pattern,
 * "yyyy-MM-dd HH:mm:ss" by default, under the id "timestamp".
 */
package com.jallazo.spigot.lib.placeholders.formatters;

import com.jallazo.spigot.lib.CSRegistry;

import java.sql.Timestamp;
import java.text.Format;
import java.text.SimpleDateFormat;

public class TimestampFormatter extends PatternFormatter<Timestamp> {

    private static final String ID = "timestamp";

    public TimestampFormatter() {
        super(ID, "yyyy-MM-dd HH:mm:ss", Timestamp.class);
    }

    public static TimestampFormatter instance() {
        return CSRegistry.registry().replacer().formatters().getById(ID, TimestampFormatter.class).get();
    }

    @Override
    public Class<TimestampFormatter> getResultClass() {
        return TimestampFormatter.class;
    }

    @Override
    public String applyFormat(Timestamp value) {
        return this.getFormatter().format(value);
    }

    @Override
    public Format getFormatter() {
        // A fresh SimpleDateFormat per call keeps formatter state from being shared between calls
        // and formats in the JVM's default time zone.
        return new SimpleDateFormat(this.getPattern());
    }

}
