/*
 * Formats Double values with grouping and up to five fraction digits.
 */
package com.jallazo.spigot.lib.placeholders.formatters;

import com.jallazo.spigot.lib.CSRegistry;

public class DoubleFormatter extends NumberFormatter {
    
    private static final String ID = "double";
    
    public DoubleFormatter() {
        super(ID, "###,###.#####");
    }

    @Override
    public String getId() {
        return ID;
    }
    
    public static DoubleFormatter instance() {
        return CSRegistry.registry().replacer().formatters().getById(ID, DoubleFormatter.class).get();
    }
    
    @Override
    public Class<Double> getValueClass() {
        // Only boxed Double matches, so Integer or Float values go to their own formatters.
        return Double.class;
    }
    
    @Override
    public String applyFormat(Number value) {
        // For example, 1234.567891 is rounded to five decimals, giving 1,234.56789 with comma
        // grouping.
        return getFormatter().format(value.doubleValue());
    }
    
}
