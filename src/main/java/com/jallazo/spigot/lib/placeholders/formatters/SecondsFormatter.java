/*
 * Reuses the milliseconds breakdown for values given in seconds by multiplying them by 1000 before
 * formatting, under the id "seconds" with its own configurable suffixes and expired text.
 */
package com.jallazo.spigot.lib.placeholders.formatters;

import com.jallazo.spigot.lib.CSRegistry;

public class SecondsFormatter extends MillisecondsFormatter {

    private static final String ID = "seconds";

    public SecondsFormatter() {
        super(ID);
    }

    /**
     * Copies the given formatter's suffixes and uses the new expired text when it is non-null.
     */
    public SecondsFormatter(SecondsFormatter formatter, String expired) {
        super(formatter, expired);
    }

    public static SecondsFormatter instance() {
        return CSRegistry.registry().replacer().formatters().getById(ID, SecondsFormatter.class).get();
    }

    public static SecondsFormatter instance(String expired) {
        SecondsFormatter base = CSRegistry.registry().replacer().formatters().getById(ID, SecondsFormatter.class).get();
        return new SecondsFormatter(base, expired);
    }

    @Override
    public String getId() {
        return ID;
    }

    @Override
    public int getPriority() {
        return 1500;
    }

    @Override
    public Class<SecondsFormatter> getResultClass() {
        return SecondsFormatter.class;
    }

    @Override
    public String applyFormat(Number value) {
        // E.g. 125 becomes 125000 ms and formats as "2m 5s"; 0 or less still yields the expired
        // text.
        return super.applyFormat(value.longValue() * 1000);
    }

}
