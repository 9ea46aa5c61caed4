/*
 * Holds a text pattern for formatters whose output comes from a java.text.Format, loads it from
 * config and checks it by building the formatter once. Subclasses implement getFormatter on top of
 * getPattern, which falls back to the default pattern while none has been set.
 */
package com.jallazo.spigot.lib.placeholders.formatters;

import com.jallazo.spigot.lib.exception.FileParseException;
import com.jallazo.spigot.lib.file.ConfigFile;

import java.text.Format;

import lombok.SneakyThrows;

public abstract class PatternFormatter<T> extends BasePlaceholderFormatter<T> {

    private String pattern;
    private String defaultPattern;

    public PatternFormatter(String id, String defaultPattern, Class<T> valueClass) {
        super(id, valueClass);

        this.defaultPattern = defaultPattern;
    }

    @Override
    @SneakyThrows
    @SuppressWarnings({"unchecked", "rawtypes"})
    public PatternFormatter parseFromFile(String namespace, ConfigFile<?> file) {
        final String path = namespace;
        // The pattern is read from the namespace path itself, not from a sub-key.
        final String pattern = file.getString(path, this.defaultPattern);

        this.pattern = pattern;
        // Building the formatter is the validation step: DecimalFormat and SimpleDateFormat throw
        // IllegalArgumentException for a malformed pattern and NullPointerException for null.
        try {
            //noinspection ResultOfMethodCallIgnored
            this.getFormatter();
        }
        catch (NullPointerException | IllegalArgumentException nullEx) {
            // Restores the default before throwing so the formatter stays usable after a bad
            // config value.
            this.pattern = this.defaultPattern;
            throw new FileParseException("Unable to instantiate the %s formatter %s at %s in the %s file as it is not a valid pattern", this.getId(), pattern, path,
                    file.getFilename());
        }

        return this;
    }

    protected String getPattern() {
        return this.pattern != null ? this.pattern : this.defaultPattern;
    }

    protected PatternFormatter setPattern(String pattern) {
        this.pattern = pattern;

        return this;
    }

    public abstract Format getFormatter();

}
