/*
 * Passes any non-null value through as its toString and replaces null with a configurable text,
 * "n/a" by default, under the id "no-value".
 */
package com.jallazo.spigot.lib.placeholders.formatters;

import com.jallazo.spigot.lib.CSRegistry;
import com.jallazo.spigot.lib.file.ConfigFile;
import com.jallazo.spigot.lib.placeholders.PlaceholderFormatter;

public class NoValueFormatter extends BasePlaceholderFormatter<Object> {

    private static final String ID = "no-value";

    private String replacement = "n/a";

    public NoValueFormatter() {
        super(ID, Object.class);
    }

    public static NoValueFormatter instance() {
        return CSRegistry.registry().replacer().formatters().getById(ID, NoValueFormatter.class).get();
    }

    @Override
    public String getId() {
        return ID;
    }

    @Override
    public int getPriority() {
        return 10000;
    }

    @Override
    public Class<NoValueFormatter> getResultClass() {
        return NoValueFormatter.class;
    }

    @Override
    public PlaceholderFormatter parseFromFile(String namespace, ConfigFile<?> file) {
        // The text is read from the namespace path itself, with no sub-key, and keeps the current
        // value when that path is absent.
        this.replacement = file.getString(this.buildPath(namespace), this.replacement);

        return this;
    }

    /**
     * Overriding format sends every value, null included, straight to applyFormat.
     */
    @Override
    public String format(Object value) {
        return this.applyFormat(value);
    }

    @Override
    public String applyFormat(Object value) {
        return value == null ? this.replacement : value.toString();
    }

}
