package com.jallazo.spigot.lib.placeholders;

/**
 * Represents some object representing some placeholder value that can be 
 * used to replace placeholders instances with
 */
public interface PlaceholderValue {
    
    /**
     * Convert this object to a string that can be used to replace placeholders
     * matching the given values
     * 
     * @param formatterId the placeholder formatter
     * @param prefix the prefix of the placeholder
     * @param key the key of the placeholder
     * @return a string representation of this object or {@code null} if the
     * placeholder is not supported
     */
    public String handleReplace(String formatterId, String prefix, String key);
    
}
