/*
 * Formats Integer values with thousands grouping and no fraction digits.
 */
package com.jallazo.spigot.lib.placeholders.formatters;

import com.jallazo.spigot.lib.CSRegistry;

public class IntegerFormatter extends NumberFormatter {
    
    private static final String ID = "integer";
    
    public IntegerFormatter() {
        super(ID, "###,###");
    }
    
    public static IntegerFormatter instance() {
        return CSRegistry.registry().replacer().formatters().getById(ID, IntegerFormatter.class).get();
    }
    
    @Override
    public Class<Integer> getValueClass() {
        return Integer.class;
    }
    
    @Override
    public String applyFormat(Number value) {
        // For example, 1234567 prints as 1,234,567 with comma grouping; BlockLocationFormatter
        // also calls this directly for coordinates.
        return getFormatter().format(value.intValue());
    }
    
}
