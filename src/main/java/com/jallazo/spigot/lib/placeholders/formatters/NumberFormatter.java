/*
 * Base for pattern-driven number formatters that build a DecimalFormat from the current or default
 * pattern; subclasses supply the concrete numeric class.
 */
package com.jallazo.spigot.lib.placeholders.formatters;

import java.text.DecimalFormat;

public abstract class NumberFormatter extends PatternFormatter<Number> {

    public NumberFormatter(String id, String defaultPattern) {
        super(id, defaultPattern, Number.class);
    }

    @Override
    public abstract Class<? extends Number> getValueClass();

    @Override
    public Class<NumberFormatter> getResultClass() {
        return NumberFormatter.class;
    }

    @Override
    public DecimalFormat getFormatter() {
        // A new DecimalFormat is built on every call, so a changed pattern applies to the next
        // format and no formatter instance is shared between calls.
        return new DecimalFormat(this.getPattern());
    }

}
