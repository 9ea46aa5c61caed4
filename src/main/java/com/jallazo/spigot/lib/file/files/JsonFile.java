package com.jallazo.spigot.lib.file.files;

import com.jallazo.spigot.lib.CSRegistry;
import com.jallazo.spigot.lib.connectors.formatter.JsonReader;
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
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/*
 * Reads and returns values for keys supplied. Keys can be in the format of some.key.like.this
 * and are resolved section by section.
 */

public class JsonFile extends BaseFile<String>
{

    public JsonFile(String directory, String filename, List<String> header, InputStream resourceStream)
    {
        super(directory, filename, header, resourceStream);
    }

    @Override
    public String loadContents()
    {
        // Stays empty if the file cannot be obtained or read; the failure is only logged.
        String contents = "";

        // Lines whose first non-blank character is '#' are dropped, and the rest are trimmed
        // and joined with "\n", so the stored string has no indentation or trailing newline.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(getFile()), StandardCharsets.UTF_8)))
        {
            // Read in and clip blank lines + comments
            contents = reader.lines().filter(line -> !line.trim().isEmpty()).filter(line -> line.trim().charAt(0) != '#').map(String::trim)
                    .collect(Collectors.joining("\n"));
        } catch (FileException | IOException | UncheckedIOException e)
        {
            CSRegistry.registry().logger().warn("An error occurred while attempting to load the contents from file '%s' in directory '%s' - %s", getFilename(), getDirectory(),
                    e.getMessage());
        }

        setContents(contents);
        return getContents();
    }

    @Override
    public boolean saveContents(String contents)
    {
        // Writes the string as given in UTF-8, without the header, replacing any existing content;
        // failures are logged and reported as false.
        try (Writer fileOutput = new OutputStreamWriter(new FileOutputStream(getFile()), StandardCharsets.UTF_8))
        {
            fileOutput.write(contents);
            return true;
        } catch (FileException | IOException e)
        {
            CSRegistry.registry().logger().warn("An error occurred while attempting to save contents to file '%s' in directory '%s' - %s", getFilename(), getDirectory(), e.getMessage());
        }

        return false;
    }

    /**
     * Find the final key in a key.like.this
     * 
     * @param key The key that may have sectioning
     * @return The final key without the inital sections
     */
    private String getLastKey(String key)
    {
        // Example: "a.b.c" gives "c"; a key without a dot is returned whole.
        int lastIndexOf = key.lastIndexOf('.');
        return lastIndexOf == -1 ? key : key.substring(lastIndexOf + 1);
    }

    @Override
    public Object get(String key)
    {
        // The node for the full key is parsed and the final key segment is looked up in it.
        return JsonReader.simpleJsonParse(JsonReader.getJsonNodeFromKey(getContents(), key)).get(getLastKey(key));
    }

    @Override
    public String set(String key, Object value)
    {
        // Setting values is not supported; the contents are returned unchanged
        return getContents();
    }

    @Override
    public String set(String key, List<?> values)
    {
        // Setting values is not supported; the contents are returned unchanged
        return getContents();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <V> V get(String key, Class<V> type)
    {
        // Only Integer, String and List are handled; any other type returns null.
        if (type == Integer.class)
            return (V) Integer.valueOf(getInt(key));
        else if (type == String.class)
            return (V) getString(key);
        else if (type == List.class)
            return (V) getStringList(key);

        return null;
    }

    @Override
    public String getString(String key)
    {
        // Here and in the typed getters below, an unparsable value throws NumberFormatException; no
        // defaults are returned.
        return JsonReader.simpleJsonParse(JsonReader.getJsonNodeFromKey(getContents(), key)).get(getLastKey(key));
    }

    @Override
    public boolean getBoolean(String key)
    {
        return Boolean.parseBoolean(JsonReader.simpleJsonParse(JsonReader.getJsonNodeFromKey(getContents(), key)).get(getLastKey(key)));
    }

    @Override
    public short getShort(String key)
    {
        return Short.parseShort(JsonReader.simpleJsonParse(JsonReader.getJsonNodeFromKey(getContents(), key)).get(getLastKey(key)));
    }

    @Override
    public int getInt(String key)
    {
        return Integer.parseInt(JsonReader.simpleJsonParse(JsonReader.getJsonNodeFromKey(getContents(), key)).get(getLastKey(key)));
    }

    @Override
    public double getDouble(String key)
    {
        return Double.parseDouble(JsonReader.simpleJsonParse(JsonReader.getJsonNodeFromKey(getContents(), key)).get(getLastKey(key)));
    }

    @Override
    public long getLong(String key)
    {
        return Long.parseLong(JsonReader.simpleJsonParse(JsonReader.getJsonNodeFromKey(getContents(), key)).get(getLastKey(key)));
    }

    @Override
    public List<String> getStringList(String key)
    {
        return JsonReader.parseStringArray(JsonReader.simpleJsonParse(JsonReader.getJsonNodeFromKey(getContents(), key)).get(getLastKey(key)));
    }

    @Override
    public List<Integer> getIntegerList(String key)
    {
        // Each parsed number is narrowed with intValue.
        return JsonReader.parseNumberArray(JsonReader.simpleJsonParse(JsonReader.getJsonNodeFromKey(getContents(), key)).get(getLastKey(key))).stream().map(num -> num.intValue())
                .collect(Collectors.toList());
    }

    @Override
    public Set<String> getKeys(String key)
    {
        // Returns the keys of the node at the full key itself, not a lookup of its last segment.
        return JsonReader.simpleJsonParse(JsonReader.getJsonNodeFromKey(getContents(), key)).keySet();
    }
}
