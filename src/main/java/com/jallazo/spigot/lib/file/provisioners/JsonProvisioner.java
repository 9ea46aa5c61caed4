/*
 * Supplies JsonFile objects for the provisioner id "json", passing the directory, name, line list
 * and input stream unchanged to the JsonFile constructor, so each call builds a new object.
 */
package com.jallazo.spigot.lib.file.provisioners;

import com.jallazo.spigot.lib.file.FileProvisioner;
import com.jallazo.spigot.lib.file.files.JsonFile;

import java.io.InputStream;
import java.util.List;

/**
 * An implementation of a {@link FileProvisioner} for Json files.
 */
public class JsonProvisioner implements FileProvisioner<JsonFile>
{

    @Override
    public String getId()
    {
        return "json";
    }

    @Override
    public JsonFile createFile(String directory, String name, List<String> lines, InputStream is)
    {
        return new JsonFile(directory, name, lines, is);
    }
}
