/*
 * Renders a location as its world name followed by its block coordinates, joined by a configurable
 * separator. The coordinates can optionally be passed through the registered IntegerFormatter.
 */
package com.jallazo.spigot.lib.placeholders.formatters;

import com.jallazo.spigot.lib.CSRegistry;
import com.jallazo.spigot.lib.file.ConfigFile;

import org.bukkit.Location;

public class BlockLocationFormatter extends BasePlaceholderFormatter<Location> {
    
    private static final String ID = "block-location";
    
    private boolean format = true;
    private String separator = ", ";
    
    public BlockLocationFormatter() {
        super(ID, Location.class);
    }
    
    public static BlockLocationFormatter instance() {
        return CSRegistry.registry().replacer().formatters().getById(ID, BlockLocationFormatter.class).get();
    }
    
    @Override
    public int getPriority() {
        // Ranked above the base default of 100 among formatters that match Location values.
        return 1000;
    }
    
    @Override
    public Class<BlockLocationFormatter> getResultClass() {
        return BlockLocationFormatter.class;
    }

    @Override
    public BlockLocationFormatter parseFromFile(String path, ConfigFile<?> file) {
        this.format = file.getBoolean(buildPath(path, "format"), format);
        this.separator = file.getString(buildPath(path, "separator"), separator);
        
        return this;
    }
    
    @Override
    public String applyFormat(Location value) {
        IntegerFormatter formatter = IntegerFormatter.instance();
        // Coordinate formatting is used only when enabled in the config and an IntegerFormatter
        // instance is available; otherwise the raw ints are appended.
        boolean format = this.format && formatter != null;
        StringBuffer buffer = new StringBuffer();
        
        buffer.append(value.getWorld().getName());
        buffer.append(separator);
        
        // Block coordinates are floored, so an x of -1234.2 becomes -1235; unformatted, a location
        // in world 'world' at (10.7, 64, -1234.2) reads 'world, 10, 64, -1235' with the default
        // separator.
        buffer.append(format ? formatter.applyFormat(value.getBlockX()) : value.getBlockX());
        buffer.append(separator);
        buffer.append(format ? formatter.applyFormat(value.getBlockY()) : value.getBlockY());
        buffer.append(separator);
        buffer.append(format ? formatter.applyFormat(value.getBlockZ()) : value.getBlockZ());
        
        return buffer.toString();
    }
    
    public String getSeparator() {
        return separator;
    }
    
}
