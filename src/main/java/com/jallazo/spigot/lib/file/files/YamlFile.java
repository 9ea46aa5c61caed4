/*
 * Stores a config file as a Bukkit YamlConfiguration: loadContents reads the file into the shared
 * contents, the getters and set delegate to that object, and saveContents writes a given
 * configuration to the same path. Contents start null, so they must be loaded or set before any
 * getter runs.
 */
package com.jallazo.spigot.lib.file.files;

import com.jallazo.spigot.lib.CSRegistry;
import com.jallazo.spigot.lib.exception.FileException;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

public class YamlFile extends BaseFile<YamlConfiguration>
{

    public YamlFile(String directory, String filename, List<String> header, InputStream resourceStream)
    {
        super(directory, filename, header, resourceStream);
    }

    @Override
    public YamlConfiguration loadContents()
    {
        // Kept as the fallback when getFile throws, so a failed load leaves an empty configuration
        // rather than null.
        YamlConfiguration contents = new YamlConfiguration();

        try
        {
            // For a missing file, getFile creates it and copies the resource stream in; with no
            // stream it throws after creating the empty file, and that is logged here.
            contents = YamlConfiguration.loadConfiguration(getFile());
        } catch (FileException e)
        {
            CSRegistry.registry().logger().warn("An error occurred while attempting to load the contents from file '%s' in directory '%s' - %s", getFilename(), getDirectory(),
                    e.getMessage());
        }

        setContents(contents);
        return getContents();
    }

    @Override
    public boolean saveContents(YamlConfiguration contents)
    {
        try
        {
            // Also goes through getFile, so a first save with no file and no resource stream fails
            // and returns false.
            contents.save(getFile());
            return true;
        } catch (FileException | IOException e)
        {
            CSRegistry.registry().logger().warn("An error occurred while attempting to save contents to file '%s' in directory '%s' - %s", getFilename(), getDirectory(), e.getMessage());
        }

        return false;
    }

    @Override
    public Object get(String key)
    {
        return this.getContents().get(key);
    }

    @Override
    public YamlConfiguration set(String key, Object value)
    {
        this.getContents().set(key, value);
        return this.getContents();
    }

    @Override
    public String getString(String key)
    {
        return getContents().getString(key);
    }

    @Override
    public boolean getBoolean(String key)
    {
        return getContents().getBoolean(key);
    }

    @Override
    public short getShort(String key)
    {
        // Reads the raw string and parses it, so a missing key or a value that is not a short
        // throws NumberFormatException instead of defaulting to 0.
        return Short.parseShort(getContents().getString(key));
    }

    @Override
    public int getInt(String key)
    {
        return getContents().getInt(key);
    }

    @Override
    public double getDouble(String key)
    {
        return getContents().getDouble(key);
    }

    @Override
    public long getLong(String key)
    {
        return getContents().getLong(key);
    }

    @Override
    public List<String> getStringList(String key)
    {
        return getContents().getStringList(key);
    }

    @Override
    public List<Integer> getIntegerList(String key)
    {
        return getContents().getIntegerList(key);
    }

    @Override
    public Set<String> getKeys(String key)
    {
        // Only direct child keys are returned; a missing key or one that is not a section yields
        // an empty set.
        ConfigurationSection section = getContents().getConfigurationSection(key);
        return section != null ? section.getKeys(false) : new HashSet<>();
    }
}
