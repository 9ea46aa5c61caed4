/*
 * Contract for writing data under a key into a ConfigFile, ranked by priority.
 */
package com.jallazo.spigot.lib.file;

import com.jallazo.spigot.lib.service.Priority;

public interface FileWriteable extends Priority {

	ConfigFile<?> writeToFile(String key, ConfigFile<?> file);
}
