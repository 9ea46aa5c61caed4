/*
 * Formats Float values with grouping and at most two fraction digits.
 */
package com.jallazo.spigot.lib.placeholders.formatters;

import com.jallazo.spigot.lib.CSRegistry;

public class FloatFormatter extends NumberFormatter {
    
    private static final String ID = "float";
    
    public FloatFormatter() {
        super(ID, "###,###.##");
    }
    
    public static FloatFormatter instance() {
        return CSRegistry.registry().replacer().formatters().getById(ID, FloatFormatter.class).get();
    }
    
    @Override
    public Class<Float> getValueClass() {
        return Float.class;
    }
    
    @Override
    public String applyFormat(Number value) {
        // For example, 3.14159f prints as 3.14 and 2.5f as 2.5, since the optional # digits drop
        // trailing zeros.
        return getFormatter().format(value.floatValue());
    }
    
}
