/*
 * Formats a collection placeholder value as one string; parseFromFile sets start, end and
 * separator on this instance from a config section, and applyFormat then uses whatever values it
 * holds.
 */
package com.jallazo.spigot.lib.placeholders.formatters;

import com.jallazo.spigot.lib.file.ConfigFile;

import java.util.Collection;
import java.util.stream.Collectors;

/**
 * Joins the elements' toString values with the separator, between start and end, in the
 * collection's iteration order.
 */
@SuppressWarnings("rawtypes")
public class CollectionFormatter extends BasePlaceholderFormatter<Collection> {

    private static final String ID = "collection";

    private String start = "";
    private String end = "";
    private String separator = ", ";

    public CollectionFormatter() {
        super(ID, Collection.class);
    }

    @Override
    public Class<CollectionFormatter> getResultClass() {
        return CollectionFormatter.class;
    }

    @Override
    public CollectionFormatter parseFromFile(String path, ConfigFile<?> file) {
        // Each key falls back to the field's current value, so a missing key keeps the earlier
        // setting rather than resetting it.
        this.start = file.getString(buildPath(path, "start"), start);
        this.end = file.getString(buildPath(path, "end"), end);
        this.separator = file.getString(buildPath(path, "separator"), separator);
        return this;
    }

    @Override
    public String applyFormat(Collection value) {
        // With the defaults, the list 1, 2, 3 gives "1, 2, 3"; an empty collection gives start
        // followed by end, and null elements print as "null".
        return ((Collection<?>) value).stream()
                .map(String::valueOf)
                .collect(Collectors.joining(separator, start, end));
    }

}
