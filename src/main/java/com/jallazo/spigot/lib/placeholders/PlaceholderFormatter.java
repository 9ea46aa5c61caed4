/*
 * Contract for turning a value of one accepted class into placeholder text, identified by an id
 * and ranked by priority.
 */
package com.jallazo.spigot.lib.placeholders;

import com.jallazo.spigot.lib.service.Identifiable;
import com.jallazo.spigot.lib.service.Priority;

public interface PlaceholderFormatter extends Identifiable<String>, Priority {
    
    public Class<?> getValueClass();
    
    public String format(Object value);
    
}
