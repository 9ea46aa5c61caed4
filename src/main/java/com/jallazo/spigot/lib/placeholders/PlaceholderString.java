package com.jallazo.spigot.lib.placeholders;

import com.jallazo.spigot.lib.CSRegistry;
import com.jallazo.spigot.lib.params.Params;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * A string whose placeholders are resolved lazily: the replacer list is null until the first
 * getFormatted, empty when nothing needs replacing, and otherwise holds only the dynamic
 * replacers.
 */
public class PlaceholderString {
    // The stored string; colorized on creation and has its non-dynamic
    // placeholders replaced on the first call to getFormatted
    private String raw;
    private List<PlaceholderReplacer> replacers;
    
    // Flag to indicate if the string should be colorized
    private boolean colorize;
    
    public PlaceholderString(String raw) {
        this.raw = raw;
        this.colorize = true;
        
        init();
    }
    
    public PlaceholderString(String raw, boolean color) {
        this.raw = raw;
        this.colorize = color;
        
        init();
    }
    
    public PlaceholderString(String raw, boolean color, List<PlaceholderReplacer> replacers) {
        this.raw = raw;
        this.colorize = color;
        // Replacers given here are kept as they are and used on every call, dynamic or not,
        // because the first-call split in getFormatted is skipped.
        this.replacers = replacers;
        
        init();
    }
    
    private void init() {
        // Colorizing comes before the placeholder check, so the check and all later replacement
        // work on the colorized text.
        raw = !colorize ? raw : CSRegistry.registry().replacer().colorize(raw);
        
        if (replacers != null)
            return;
        
        // If there are placeholders, leave the list uninitialized so the replacers are
        // looked up during getFormatted; otherwise use an empty list to skip replacement
        this.replacers = !CSRegistry.registry().replacer().hasPlaceholders(raw) ? new ArrayList<>() : null;
    }
    
    /**
     * Gets the stored string
     * 
     * @return the raw {@link String}
     */
    public String getRaw() {
        return raw;
    }
    
    /**
     * Gets the formatted string
     * <p>
     * Non-dynamic placeholders are replaced only the first time this method is
     * called, using the params given then. Dynamic placeholders are replaced on
     * every call.
     * 
     * @param params the params used for the replacements
     * @return the formatted string after processing has been completed
     */
    public String getFormatted(Params params) {
        // Only true on the first call, and only for a string that had placeholders when it was
        // created.
        if (replacers == null) {
            List<PlaceholderReplacer> allReplacers = CSRegistry.registry().replacer().findReplacers(raw, params);
            
            // First, optimized the string for future processing
            this.replacers = allReplacers.stream().filter(r -> !r.isDynamic()).collect(Collectors.toList());
            // Non-dynamic results are stored in raw, so later calls with other params keep the
            // values from the first call.
            this.raw = CSRegistry.registry().replacer().replace(this, false, params);
            
            // At this point, all non-dynamic replacements have been made; store the
            // dynamic replacers so they can be processed on every call.
            this.replacers = allReplacers.stream().filter(PlaceholderReplacer::isDynamic).collect(Collectors.toList());
        }
        
        // If empty, just return the raw string since there are no attached placeholders
        return !hasPlaceholders() ? raw : CSRegistry.registry().replacer().replace(this, params);
    }
    
    /**
     * Gets if the string should be colorized or not
     * 
     * @return {@code true} if the string should be colorized, {@code false} otherwise
     */
    public boolean isColorized() {
        return colorize;
    }
    
    /**
     * Gets if the string has placeholders tied to it
     * 
     * @return {@code true} if the string has placeholders tied to it,
     * {@code false} otherwise
     */
    public boolean hasPlaceholders() {
        return replacers != null && !replacers.isEmpty();
    }
    
    /**
     * Gets a list of all the replacers for this string
     * 
     * @return a list of all replacers
     */
    public List<PlaceholderReplacer> getReplacers() {
        return replacers;
    }
    
    public static List<PlaceholderString> list(List<String> list) {
        // Colorizes every entry by default.
        return PlaceholderString.list(list, true);
    }
    
    public static List<PlaceholderString> list(List<String> list, boolean colorize) {
        // A null list gives null, not an empty list.
        if (list == null)
            return null;
        
        return list.stream().map(s -> new PlaceholderString(s, colorize)).collect(Collectors.toList());
    }
    
}
