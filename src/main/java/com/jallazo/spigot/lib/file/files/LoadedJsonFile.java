/*
 * Keeps JSON text only in memory: the constructor stores the given string, loading returns it
 * unchanged, and saving replaces it without touching disk.
 */
package com.jallazo.spigot.lib.file.files;

import java.util.ArrayList;

public class LoadedJsonFile extends JsonFile
{

    public LoadedJsonFile(String contents)
    {
        super("", "", new ArrayList<>(), null);
        setContents(contents);
    }

    @Override
    public String loadContents()
    {
        return getContents();
    }

    @Override
    public boolean saveContents(String contents)
    {
        setContents(contents);
        return true;
    }

}
