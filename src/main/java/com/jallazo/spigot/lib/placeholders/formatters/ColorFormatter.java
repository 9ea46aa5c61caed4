/*
 * Treats any String value as text to colorize through the shared replacer, and reads no settings
 * from the config file.
 */
package com.jallazo.spigot.lib.placeholders.formatters;

import com.jallazo.spigot.lib.CSRegistry;
import com.jallazo.spigot.lib.file.ConfigFile;
import com.jallazo.spigot.lib.placeholders.PlaceholderFormatter;

public class ColorFormatter extends BasePlaceholderFormatter<String> {
    
    private static final String ID = "color";
    
    public ColorFormatter() {
        super(ID, String.class);
    }
    
    public static ColorFormatter instance() {
        return CSRegistry.registry().replacer().formatters().getById(ID, ColorFormatter.class).get();
    }
    
    @Override
    public String getId() {
        return ID;
    }
    
    @Override
    public int getPriority() {
        // Any String matches this formatter, and 2500 is the highest priority among the shown
        // formatters.
        return 2500;
    }
    
    @Override
    public Class<ColorFormatter> getResultClass() {
        return ColorFormatter.class;
    }
    
    @Override
    public PlaceholderFormatter parseFromFile(String path, ConfigFile<?> file) {
        // Nothing is configurable, so the file is not read.
        return this;
    }
    
    @Override
    public String applyFormat(String value) {
        return CSRegistry.registry().replacer().colorize(value);
    }
    
}
