/*
 * Formats java.util.Date values, and subclasses such as java.sql.Timestamp, with the pattern held
 * by the base, by default year-month-day with 24-hour time.
 */
package com.jallazo.spigot.lib.placeholders.formatters;

import com.jallazo.spigot.lib.CSRegistry;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatter extends PatternFormatter<Date> {
    
    private static final String ID = "date";
    
    public DateFormatter() {
        super(ID, "yyyy-MM-dd HH:mm:ss", Date.class);
    }
    
    public static DateFormatter instance() {
        return CSRegistry.registry().replacer().formatters().getById(ID, DateFormatter.class).get();
    }
    
    @Override
    public int getPriority() {
        return 1000;
    }
    
    @Override
    public Class<DateFormatter> getResultClass() {
        return DateFormatter.class;
    }
    
    @Override
    public String applyFormat(Date value) {
        return getFormatter().format(value);
    }

    @Override
    public Format getFormatter() {
        // Built on each call from getPattern, so a changed pattern applies at once and no
        // SimpleDateFormat instance is shared between calls.
        return new SimpleDateFormat(getPattern());
    }
    
}
