/*
 * Holds a YamlConfiguration only in memory: loading returns the configuration given to the
 * constructor, and saving swaps it for the new one, so these calls read and write no file.
 */
package com.jallazo.spigot.lib.file.files;

import java.util.ArrayList;

import org.bukkit.configuration.file.YamlConfiguration;

public class LoadedYamlFile extends YamlFile
{

    public LoadedYamlFile(YamlConfiguration configuration)
    {
        super("", "", new ArrayList<>(), null);
        setContents(configuration);
    }

    @Override
    public YamlConfiguration loadContents()
    {
        return getContents();
    }

    @Override
    public boolean saveContents(YamlConfiguration configuration)
    {
        setContents(configuration);
        return true;
    }
}
