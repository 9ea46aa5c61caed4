/*
 * Supplies TextFile objects for the provisioner id "txt", passing the directory, name, line list
 * and input stream unchanged to the TextFile constructor, so each call builds a new object.
 */
package com.jallazo.spigot.lib.file.provisioners;

import com.jallazo.spigot.lib.file.FileProvisioner;
import com.jallazo.spigot.lib.file.files.TextFile;

import java.io.InputStream;
import java.util.List;

/**
 * An implementation of a {@link FileProvisioner} for .txt files.
 */
public class TextProvisioner implements FileProvisioner<TextFile>
{

    @Override
    public String getId()
    {
        return "txt";
    }

    @Override
    public TextFile createFile(String directory, String name, List<String> lines, InputStream is)
    {
        return new TextFile(directory, name, lines, is);
    }
}
