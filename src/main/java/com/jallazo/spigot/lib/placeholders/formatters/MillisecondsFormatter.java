/*
 * Renders a duration in milliseconds as days, hours, minutes and seconds with configurable unit
 * suffixes, or as a configurable expired text when the duration is zero or negative. parseFromFile
 * loads the suffixes and the expired text, format does the breakdown, and applyFormat narrows any
 * Number to long before calling it. The protected copy constructor and instance(String) build a
 * separate object from the registered one, so a caller can swap only the expired text without
 * touching the shared settings.
 */
package com.jallazo.spigot.lib.placeholders.formatters;

import com.jallazo.spigot.lib.CSRegistry;
import com.jallazo.spigot.lib.file.ConfigFile;

public class MillisecondsFormatter extends BasePlaceholderFormatter<Number> {

    private static final String ID = "milliseconds";

    /**
     * Returned for zero or negative input instead of a duration.
     */
    private String expired  = "NOW!";

    private String days     = "d";
    private String hours    = "h";
    private String minutes  = "m";
    private String seconds  = "s";

    public MillisecondsFormatter() {
        super(ID, Number.class);
    }

    /**
     * Lets subclasses register under their own id while reusing the breakdown logic.
     */
    public MillisecondsFormatter(String id) {
        super(id, Number.class);
    }

    protected MillisecondsFormatter(MillisecondsFormatter formatter, String expired) {
        super(ID, Number.class);

        // A null expired text keeps the base formatter's text; the unit suffixes are always
        // copied.
        this.expired = expired != null ? expired : formatter.expired;
        this.days = formatter.days;
        this.hours = formatter.hours;
        this.minutes = formatter.minutes;
        this.seconds = formatter.seconds;
    }

    public static MillisecondsFormatter instance() {
        return CSRegistry.registry().replacer().formatters().getById(ID, MillisecondsFormatter.class).get();
    }

    public static MillisecondsFormatter instance(String expired) {
        MillisecondsFormatter base = CSRegistry.registry().replacer().formatters().getById(ID, MillisecondsFormatter.class).get();
        return new MillisecondsFormatter(base, expired);
    }

    @Override
    public String getId() {
        return ID;
    }

    @Override
    public int getPriority() {
        return 1000;
    }

    @Override
    public Class<? extends MillisecondsFormatter> getResultClass() {
        return MillisecondsFormatter.class;
    }

    @Override
    public MillisecondsFormatter parseFromFile(String namespace, ConfigFile<?> file) {
        this.expired = file.getString(this.buildPath(namespace, "expired"), this.expired);
        this.days = file.getString(this.buildPath(namespace, "days"), this.days);
        this.hours = file.getString(this.buildPath(namespace, "hours"), this.hours);
        this.minutes = file.getString(this.buildPath(namespace, "minutes"), this.minutes);
        this.seconds = file.getString(this.buildPath(namespace, "seconds"), this.seconds);

        return this;
    }

    @Override
    public String applyFormat(Number value) {
        return this.format(value.longValue());
    }

    public String format(Long value) {
        // Positive values under one second still pass this check; e.g. 500 gives "0s".
        if (value <= 0) {
            return this.expired;
        }
        
        StringBuffer buffer = new StringBuffer();
        // Integer division drops the milliseconds below one second.
        long seconds = value / 1000;
        long hours = 0, minutes = 0, days = 0;

        // Each larger unit is printed only when nonzero, but seconds always are: 90061000 ms is
        // 90061 s, giving 1 day with 3661 left, 1 hour with 61 left, then 1 minute with 1 left, so
        // "1d 1h 1m 1s"; 3600000 ms gives "1h 0s".
        if (seconds >= 86400) {
            days = seconds / 86400;
            seconds -= days * 86400;
            buffer.append(String.format("%d%s ", days, this.days));
        }

        if (seconds >= 3600) {
            hours = seconds / 3600;
            seconds -= hours * 3600;
            buffer.append(String.format("%d%s ", hours, this.hours));
        }

        if (seconds >= 60) {
            minutes = seconds / 60;
            seconds -= minutes * 60;
            buffer.append(String.format("%d%s ", minutes, this.minutes));
        }

        buffer.append(String.format("%d%s", seconds, this.seconds));
        return buffer.toString();
    }

}
