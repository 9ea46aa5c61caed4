package com.jallazo.spigot.lib.file.files;

import com.jallazo.spigot.lib.CSRegistry;
import com.jallazo.spigot.lib.exception.FileException;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/*
 * Reads and returns values for keys supplied. Key matching is case insensitive.
 */

public class TextFile extends BaseFile<List<String>>
{

    public TextFile(String directory, String filename, List<String> header, InputStream resourceStream)
    {
        super(directory, filename, header, resourceStream);
    }

    @Override
    public List<String> loadContents()
    {
        // Stays empty if the file cannot be obtained or read; the failure is only logged.
        List<String> contents = new ArrayList<>();

        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(getFile()), StandardCharsets.UTF_8)))
        {
            // Read in and clip blank lines + comments
            contents = reader.lines().filter(line -> !line.trim().isEmpty()).filter(line -> line.trim().charAt(0) != '#').map(String::trim).collect(Collectors.toList());
        } catch (FileException | IOException | UncheckedIOException e)
        {
            CSRegistry.registry().logger().warn("An error occurred while attempting to load the contents from file '%s' in directory '%s' - %s", getFilename(), getDirectory(),
                    e.getMessage());
        }

        setContents(contents);
        return getContents();
    }

    @Override
    public boolean saveContents(List<String> contents)
    {
        // Writes each line followed by "\n" in UTF-8, as loadContents reads it; the header is not
        // re-added, so only the lines held in the contents are kept.
        try (Writer fileOutput = new OutputStreamWriter(new FileOutputStream(getFile()), StandardCharsets.UTF_8))
        {
            for (String line : contents)
                fileOutput.write(line + "\n");
            return true;
        } catch (FileException | IOException e)
        {
            CSRegistry.registry().logger().warn("An error occurred while attempting to save contents to file '%s' in directory '%s' - %s", getFilename(), getDirectory(), e.getMessage());
        }

        return false;
    }

    /**
     * Returns the index of the line in the getContents() that is the 'key' provided, or starts with it and '='.
     * 
     * @param key The key to look for within the lines in the getContents()
     * @return The index on the line in the getContents(). '-1' if the key does not appear to exist
     */
    private int getIndex(String key)
    {
        // Case-insensitive match of the whole key returning the first hit, so key "max" matches a
        // line "max" or "max=3" but not "maxSize=3"; a key already ending in '=' matches as a prefix.
        String lowerKey = key.toLowerCase();
        for (int i = 0; i < getContents().size(); i++)
        {
            String line = getContents().get(i).toLowerCase();
            if (line.equals(lowerKey) || line.startsWith(lowerKey.endsWith("=") ? lowerKey : lowerKey + "="))
                return i;
        }

        return -1;
    }

    @Override
    public Object get(String key)
    {
        // A single value takes precedence; a non-empty list is tried only when no key=value line
        // matches.
        String value = getString(key);
        if (value != null)
            return value;

        List<String> values = getStringList(key);
        if (values != null && !values.isEmpty())
            return values;

        return null;
    }

    @Override
    public List<String> set(String key, Object value)
    {
        if (key == null || value == null)
            return getContents();

        // Stored as key=value using value.toString(); the key's line is replaced in place,
        // otherwise the line is appended.
        String line = key + "=" + value.toString();

        int index = getIndex(key);
        if (index == -1)
        {
            getContents().add(line);
            return getContents();
        }

        getContents().set(index, line);

        return getContents();
    }

    @Override
    public List<String> set(String key, List<?> values)
    {
        // A null key, null list or empty list leaves the contents unchanged.
        if (key == null || values == null || values.isEmpty())
            return getContents();

        int index = getIndex(key);
        if (index == -1)
        {
            // A new key gets a bare key line followed by one "- item" line per value.
            getContents().add(key);
            values.forEach(str -> getContents().add("- " + str.toString()));
            return getContents();
        }

        // The items already under the key are removed and the new ones inserted in their order.
        while (index + 1 < getContents().size() && getContents().get(index + 1).trim().startsWith("-"))
            getContents().remove(index + 1);
        getContents().addAll(index + 1, values.stream().map(str -> "- " + str.toString()).collect(Collectors.toList()));

        return getContents();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <V> V get(String key, Class<V> type)
    {
        if (type == Integer.class)
            return (V) (Integer) getInt(key);
        else if (type == String.class)
            return (V) getString(key);
        else if (type == List.class)
            return (V) getStringList(key);

        return null;
    }

    @Override
    public String getString(String key)
    {
        // Appending '=' makes only a key=value line match, not a bare list key line; a key
        // written with a space before '=' is not found.
        int index = getIndex(key + "=");
        if (index == -1)
            return null;

        String line = getContents().get(index);
        // The value is everything after the first '=', trimmed; an empty value is reported as
        // null.
        String value = line.substring(line.indexOf("=") + 1, line.length()).trim();
        return !value.isEmpty() ? value : null;
    }

    @Override
    public boolean getBoolean(String key)
    {
        // A missing key gives false.
        return Boolean.parseBoolean(getString(key));
    }

    @Override
    public short getShort(String key)
    {
        try
        {
            // A missing key or non-numeric value gives 0 rather than an exception; the int, double
            // and long getters behave the same way.
            return Short.parseShort(getString(key));
        } catch (NullPointerException | NumberFormatException e)
        {
            return 0;
        }
    }

    @Override
    public int getInt(String key)
    {
        try
        {
            return Integer.parseInt(getString(key));
        } catch (NullPointerException | NumberFormatException e)
        {
            return 0;
        }
    }

    @Override
    public double getDouble(String key)
    {
        try
        {
            return Double.parseDouble(getString(key));
        } catch (NullPointerException | NumberFormatException e)
        {
            return 0.0D;
        }
    }

    @Override
    public long getLong(String key)
    {
        try
        {
            return Long.parseLong(getString(key));
        } catch (NullPointerException | NumberFormatException e)
        {
            return 0L;
        }
    }

    @Override
    public List<String> getStringList(String key)
    {
        int index = getIndex(key);
        if (index == -1)
            return null;

        List<String> list = new ArrayList<>();

        // Collects the consecutive lines starting with '-' right after the key line, each without
        // the dash, e.g. "- a" gives "a"; the first other line ends the list.
        for (int i = index + 1; i < getContents().size(); i++)
        {
            String line = getContents().get(i).trim();
            if (line.charAt(0) != '-')
                break;

            list.add(line.substring(1).trim());
        }

        return list;
    }

    @Override
    public List<Integer> getIntegerList(String key)
    {
        List<String> list = getStringList(key);
        if (list == null)
            return null;

        // Unlike the scalar getters, a non-numeric item throws NumberFormatException.
        return list.stream().map(line -> Integer.parseInt(line)).collect(Collectors.toList());
    }

    @Override
    public Set<String> getKeys(String key)
    {
        Set<String> keys = new HashSet<>();

        // A null or empty key lists every key.
        boolean useKey = key != null && !key.isEmpty() ? true : false;

        for (int i = 0; i < getContents().size(); i++)
        {
            String line = getContents().get(i).trim();

            // List item lines are skipped; other lines contribute the text before '=', or the
            // whole line for a list key line.
            if (line.charAt(0) == '-' || (useKey && !line.toLowerCase().startsWith(key.toLowerCase())))
                continue;

            int indexOf = line.indexOf('=');
            keys.add(line.substring(0, indexOf != -1 ? indexOf : line.length()));
        }

        return keys;
    }
}
