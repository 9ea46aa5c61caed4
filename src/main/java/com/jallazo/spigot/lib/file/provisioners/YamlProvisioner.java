/*
 * Supplies YamlFile objects for the provisioner id "yml", passing the directory, name, line list
 * and input stream unchanged to the YamlFile constructor, so each call builds a new object.
 */
package com.jallazo.spigot.lib.file.provisioners;

import com.jallazo.spigot.lib.file.FileProvisioner;
import com.jallazo.spigot.lib.file.files.YamlFile;

import java.io.InputStream;
import java.util.List;

/**
 * An implementation of a {@link FileProvisioner} for Yaml files.
 */
public class YamlProvisioner implements FileProvisioner<YamlFile>
{

    @Override
    public String getId()
    {
        return "yml";
    }

    @Override
    public YamlFile createFile(String directory, String name, List<String> lines, InputStream is)
    {
        return new YamlFile(directory, name, lines, is);
    }
}
