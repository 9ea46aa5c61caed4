/*
 * Service holding the formatters that turn placeholder values into text. Construction stores the
 * config file and runs reload, which registers the currently enabled formatters or, when that list
 * is empty, the built-in list. Registering a formatter first lets a parsable one read its settings
 * from the file and a writeable one write to it, and reload then saves the file. Afterwards
 * getByValue picks, for a given value, the best ranked enabled formatter whose value class accepts
 * it.
 */
package com.jallazo.spigot.lib.placeholders;

import com.jallazo.spigot.lib.exception.FileParseException;
import com.jallazo.spigot.lib.file.ConfigFile;
import com.jallazo.spigot.lib.file.FileParsable;
import com.jallazo.spigot.lib.file.FilePath;
import com.jallazo.spigot.lib.file.FileWriteable;
import com.jallazo.spigot.lib.placeholders.formatters.ArrayFormatter;
import com.jallazo.spigot.lib.placeholders.formatters.BlockLocationFormatter;
import com.jallazo.spigot.lib.placeholders.formatters.BooleanFormatter;
import com.jallazo.spigot.lib.placeholders.formatters.CollectionFormatter;
import com.jallazo.spigot.lib.placeholders.formatters.ColorFormatter;
import com.jallazo.spigot.lib.placeholders.formatters.DatabaseTimestampFormatter;
import com.jallazo.spigot.lib.placeholders.formatters.DateFormatter;
import com.jallazo.spigot.lib.placeholders.formatters.DoubleFormatter;
import com.jallazo.spigot.lib.placeholders.formatters.FloatFormatter;
import com.jallazo.spigot.lib.placeholders.formatters.IntegerFormatter;
import com.jallazo.spigot.lib.placeholders.formatters.LocationFormatter;
import com.jallazo.spigot.lib.placeholders.formatters.LongFormatter;
import com.jallazo.spigot.lib.placeholders.formatters.MillisecondsFormatter;
import com.jallazo.spigot.lib.placeholders.formatters.NoValueFormatter;
import com.jallazo.spigot.lib.placeholders.formatters.SecondsFormatter;
import com.jallazo.spigot.lib.placeholders.formatters.TimestampFormatter;
import com.jallazo.spigot.lib.service.CSService;
import com.jallazo.spigot.lib.service.CSSort;
import com.jallazo.spigot.lib.service.FileBased;
import com.jallazo.spigot.lib.service.Reloadable;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class PlaceholderFormatters extends CSService<String, PlaceholderFormatter> implements FileBased, Reloadable {
    
    private ConfigFile<?> file;
    
    /**
     * When these same instances are registered again, the shown formatters' parse methods fall
     * back to their current field values, so a key removed from the file keeps its last loaded
     * value rather than the constructor default.
     */
    private final List<PlaceholderFormatter> ALL = Arrays.asList(
            new ArrayFormatter(),
            new BlockLocationFormatter(),
            new BooleanFormatter(),
            new CollectionFormatter(),
            new ColorFormatter(),
            new DatabaseTimestampFormatter(),
            new DateFormatter(),
            new DoubleFormatter(),
            new FloatFormatter(),
            new IntegerFormatter(),
            new LocationFormatter(),
            new LongFormatter(),
            new NoValueFormatter(),
            new MillisecondsFormatter(),
            new SecondsFormatter(),
            new TimestampFormatter());
    
    public PlaceholderFormatters(ConfigFile<?> file) {
        super("placeholder-formatters");
        
        this.file = file;
        
        // The file must be assigned before this call, since register and saveContents both use it.
        reload();
    }
    
    @Override
    public boolean reload() {
        List<PlaceholderFormatter> toRegister = getAllEnabled();

        // An empty enabled list falls back to ALL, so a service with nothing enabled still ends up
        // with the built-in formatters registered.
        register(!toRegister.isEmpty() ? toRegister : ALL);
        
        // Saved after registration so that values written by FileWriteable formatters during
        // register reach the file.
        file.saveContents();
        
        return true;
    }
    
    @Override
    protected String getHeaderMessage() {
        return "Loading Placeholder Formatters";
    }
    
    @Override
    protected String getRegisterMessage(PlaceholderFormatter t) {
        return String.format("Registered placeholder formatter with the id '%s'", t.getId());
    }
    
    @Override
    public String getFilename() {
        return file.getFilename();
    }
    
    @Override
    public String getFileId() {
        return file.getId();
    }
    
    @Override
    public void register(PlaceholderFormatter formatter) {
        if (formatter == null)
            return;
        
        // Settings sit under a path built from 'formatters' and the formatter id; for example
        // ArrayFormatter reads its start, end and separator keys beneath its 'array' entry.
        if (FileParsable.class.isInstance(formatter)) {
            try {
                FileParsable.class.cast(formatter).parseFromFile(FilePath.build("formatters", formatter.getId()), file);
            } catch (FileParseException e) {
                // A parse failure is only logged; the formatter is still written and registered
                // with whatever values it already held.
                logger().error("An error occurred while parsing a formatter", e);
            }
        }
        
        if (FileWriteable.class.isInstance(formatter)) {
            FileWriteable.class.cast(formatter).writeToFile(FilePath.build("formatters", formatter.getId()), file);
        }
        
        super.register(formatter);
    }
    
    /**
     * Finds the {@link PlaceholderFormatter} that will work with the given value
     * 
     * @param value the value to find a formatter for
     * @return the formatter or {@code null} if one wasn't found
     */
    public PlaceholderFormatter getByValue(Object value) {
        // Null never reaches the class filter; it is answered through NoValueFormatter.instance()
        // without checking which formatters are enabled.
        if (value == null) 
            return NoValueFormatter.instance();
        
        // Several formatters can match one value: any String matches ColorFormatter, and a
        // java.sql.Timestamp matches both DatabaseTimestampFormatter and DateFormatter because
        // Timestamp extends Date. The CSSort.priority() order decides which comes first. The list
        // is rebuilt and sorted on every call.
        List<PlaceholderFormatter> found = getAllEnabled()
                .stream()
                .filter(formatter -> formatter.getValueClass().isInstance(value))
                .sorted(CSSort.priority())
                .collect(Collectors.toList());
        
        // Null here means no enabled formatter accepts the value's class; an int[], for example,
        // is not an Object[], so ArrayFormatter skips it.
        if (found.isEmpty()) 
            return null;
        
        return found.get(0);
    }
    
}
