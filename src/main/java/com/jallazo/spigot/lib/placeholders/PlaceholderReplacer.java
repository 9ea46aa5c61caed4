package com.jallazo.spigot.lib.placeholders;

import com.jallazo.spigot.lib.params.Params;
import com.jallazo.spigot.lib.params.ParamsRequirement;
import com.jallazo.spigot.lib.service.Identifiable;
import com.jallazo.spigot.lib.service.Priority;

/**
 * Represents a replacer used to search and replace placeholders within a single
 * given string
 */
public interface PlaceholderReplacer extends Identifiable<String>, Priority, ParamsRequirement {
    
    /**
     * Gets if this replacer may be used during asynchronous replacement.
     */
    public boolean isAllowedAsync();
    
    /**
     * Gets if the values of this replacer may change between calls, so that its
     * placeholders must be replaced every time a string is formatted instead of
     * only once.
     * 
     * @return {@code true} if dynamic, {@code false} otherwise
     */
    public boolean isDynamic();
    
    /**
     * Gets the value this Replacer will be searching for when scanning for
     * placeholders.
     * 
     * @return the {@link String} value of the id of this replacer
     */
    public default String getPrefix() {
        // By default a replacer searches for its own id, so replacers with the same id share a
        // prefix.
        return getId();
    }
    
    /**
     * Handles what to do before placeholder replacement starts on a per
     * {@link String} basis.
     * 
     * @param string the {@link String} the replacer is operating on
     * @param params arguments to replace the placeholders with
     * @return the {@link String} after any processing on whole the string has been
     * completed
     */
    public String handleReplace(String string, Params params);
    
}
