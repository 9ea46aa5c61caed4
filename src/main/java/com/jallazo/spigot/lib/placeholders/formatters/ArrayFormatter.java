/*
 * Joins the elements of an object array into one string, wrapped in configurable start and end
 * texts and divided by a configurable separator.
 */
package com.jallazo.spigot.lib.placeholders.formatters;

import com.jallazo.spigot.lib.file.ConfigFile;

public class ArrayFormatter extends BasePlaceholderFormatter<Object[]> {
    
    private static final String ID = "array";
    
    private String start = "";
    private String end = "";
    private String separator = ", ";
    
    public ArrayFormatter() {
        super(ID, Object[].class);
    }
    
    @Override
    public Class<ArrayFormatter> getResultClass() {
        return ArrayFormatter.class;
    }

    @Override
    public ArrayFormatter parseFromFile(String path, ConfigFile<?> file) {
        // Each key falls back to the current field value, so missing keys keep the defaults above.
        this.start = file.getString(buildPath(path, "start"), start);
        this.end = file.getString(buildPath(path, "end"), end);
        this.separator = file.getString(buildPath(path, "separator"), separator);
        return this;
    }

    @Override
    public String applyFormat(Object[] value) {
        StringBuffer buffer = new StringBuffer();
        
        buffer.append(start);
        // The separator is appended only between elements: with the defaults, ['a','b','c'] gives
        // 'a, b, c', and an empty array gives just start followed by end.
        for (int i = 0; i < value.length; i++) {
            buffer.append(value[i].toString());
            if (i < value.length - 1) {
                buffer.append(separator);
            }
        }
        
        buffer.append(end);
        
        return buffer.toString();
    }
    
}
