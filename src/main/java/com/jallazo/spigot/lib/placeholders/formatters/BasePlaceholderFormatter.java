/*
 * Shared base for formatters bound to one value class. It stores the id and class, rejects values
 * of other classes, and casts accepted values before handing them to the subclass's applyFormat.
 */
package com.jallazo.spigot.lib.placeholders.formatters;

import com.jallazo.spigot.lib.file.ConfigFile;
import com.jallazo.spigot.lib.file.FileParsable;
import com.jallazo.spigot.lib.placeholders.PlaceholderFormatter;

public abstract class BasePlaceholderFormatter<T> implements PlaceholderFormatter, FileParsable<PlaceholderFormatter> {
    
    private String id;
    private Class<? extends T> valueClass;
    
    public BasePlaceholderFormatter(String id, Class<T> value) {
        this.id = id;
        this.valueClass = value;
    }
    
    @Override
    public boolean isParsable(String path, ConfigFile<?> file) {
        return hasFields(path, file, getId());
    }
    
    @Override
    public String getId() {
        return id;
    }
    
    @Override
    public int getPriority() {
        // Default rank for subclasses that do not override it; some shown subclasses override it
        // with 1000 or 2500.
        return 100;
    }
    
    @Override
    public Class<? extends T> getValueClass() {
        return valueClass;
    }
    
    @Override
    public String format(Object value) {
        // Null or a value of another class yields null rather than an exception, so callers can
        // pass any object.
        if (value == null || !getValueClass().isInstance(value)) return null;
        
        return applyFormat(getValueClass().cast(value));
    }
    
    public abstract String applyFormat(T value);
    
}
