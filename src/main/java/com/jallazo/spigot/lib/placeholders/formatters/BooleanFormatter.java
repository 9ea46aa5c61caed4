/*
 * Turns booleans into configurable true and false texts, colorized by default. Besides the
 * registered instance, callers can build one-off variants that override either text while
 * inheriting the other from it.
 */
package com.jallazo.spigot.lib.placeholders.formatters;

import com.jallazo.spigot.lib.CSRegistry;
import com.jallazo.spigot.lib.file.ConfigFile;

public class BooleanFormatter extends BasePlaceholderFormatter<Boolean> {
    
    private static final String ID = "boolean";
    
    private String trueStr = "&aTrue";
    private String falseStr = "&cFalse";
    private boolean colorize = true;
    
    public BooleanFormatter() {
        super(ID, Boolean.class);
    }
    
    /**
     * A null text falls back to the base's value, but colorize is always taken from the argument.
     */
    protected BooleanFormatter(BooleanFormatter base, String trueStr, String falseStr, boolean colorize) {
        super(ID, Boolean.class);
        this.trueStr = trueStr != null ? trueStr : base.trueStr;
        this.falseStr = falseStr != null ? falseStr : base.falseStr;
        this.colorize = colorize;
    }
    
    public static BooleanFormatter instance() {
        return CSRegistry.registry().replacer().formatters().getById(ID, BooleanFormatter.class).get();
    }
    
    public static BooleanFormatter instance(String trueStr, String falseStr, boolean colorize) {
        BooleanFormatter base = CSRegistry.registry().replacer().formatters().getById(ID, BooleanFormatter.class).get();
        return new BooleanFormatter(base, trueStr, falseStr, colorize);
    }
    
    @Override
    public Class<BooleanFormatter> getResultClass() {
        return BooleanFormatter.class;
    }
    
    @Override
    public BooleanFormatter parseFromFile(String path, ConfigFile<?> file) {
        this.trueStr = file.getString(buildPath(path, "true"), trueStr);
        this.falseStr = file.getString(buildPath(path, "false"), falseStr);
        this.colorize = file.getBoolean(buildPath(path, "colorize"), colorize);
        return this;
    }
    
    @Override
    public String applyFormat(Boolean value) {
        // Unboxes the value and reuses the primitive overload, so both paths share the same
        // colorize rule.
        return format(value.booleanValue());
    }
    
    /**
     * Format the given boolean as a {@link String}
     * 
     * @param value the value to format
     * @return a {@link String} representation of the given parameter
     */
    public String format(boolean value) {
        String formatted = value ? trueStr : falseStr;
        
        return !colorize ? formatted : CSRegistry.registry().replacer().colorize(formatted);
    }
    
}
