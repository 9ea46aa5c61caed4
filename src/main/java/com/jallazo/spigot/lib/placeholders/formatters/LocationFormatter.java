/*
 * Turns a Bukkit Location into the text "world name, x, y, z", joined by a configurable separator,
 * and registers under the id "location". parseFromFile can turn coordinate formatting through the
 * registered DoubleFormatter on or off and can change the separator. applyFormat reads both fields
 * on every call, so a reload takes effect on the next format.
 */
package com.jallazo.spigot.lib.placeholders.formatters;

import com.jallazo.spigot.lib.CSRegistry;
import com.jallazo.spigot.lib.file.ConfigFile;

import org.bukkit.Location;

public class LocationFormatter extends BasePlaceholderFormatter<Location> {

    private static final String ID = "location";

    /**
     * When true and a DoubleFormatter is available, each coordinate is passed through it;
     * otherwise the raw double is appended.
     */
    private boolean format = true;
    private String separator = ", ";

    public LocationFormatter() {
        super(ID, Location.class);
    }

    public static LocationFormatter instance() {
        // Returns the object held by the registry's formatter list, not a new one, so it carries
        // the settings loaded from the config file.
        return CSRegistry.registry().replacer().formatters().getById(ID, LocationFormatter.class).get();
    }

    @Override
    public Class<LocationFormatter> getResultClass() {
        return LocationFormatter.class;
    }

    @Override
    public LocationFormatter parseFromFile(String namespace, ConfigFile<?> file) {
        // Each key falls back to the current value, so a missing key keeps the default or the
        // previously loaded setting.
        this.format = file.getBoolean(this.buildPath(namespace, "format"), this.format);
        this.separator = file.getString(this.buildPath(namespace, "separator"), this.separator);

        return this;
    }

    @Override
    public String applyFormat(Location value) {
        DoubleFormatter doubleFormatter = DoubleFormatter.instance();
        // The local flag shadows the field so that a missing DoubleFormatter falls back to raw
        // coordinates; e.g. world "world" at (1.5, 64.0, -2.25) unformatted with separator ", "
        // gives "world, 1.5, 64.0, -2.25".
        boolean format = this.format && doubleFormatter != null;
        StringBuffer buffer = new StringBuffer();
        buffer.append(value.getWorld().getName());
        buffer.append(this.separator);
        buffer.append(format ? doubleFormatter.applyFormat(value.getX()) : value.getX());
        buffer.append(this.separator);
        buffer.append(format ? doubleFormatter.applyFormat(value.getY()) : value.getY());
        buffer.append(this.separator);
        buffer.append(format ? doubleFormatter.applyFormat(value.getZ()) : value.getZ());
        
        return buffer.toString();
    }

    /*
     * Accessible
     */

    public String getSeparator() {
        return this.separator;
    }

}
