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
     * @param text the text holding the placeholder
     * @param placeholder the whole placeholder as found in the text
     * @param value the value written after the '=' of the placeholder
     * @return a string representation of this object or {@code null} if the
     * placeholder is not supported
     */
    public String handleReplace(String text, String placeholder, String value);
    
}
