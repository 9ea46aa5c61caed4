/*
 * Contract for reading a typed object from a path in a ConfigFile. FileParser picks the parsers
 * whose result class fits, in priority order, asks isParsable, then calls parseFromFile.
 */
package com.jallazo.spigot.lib.file;

import com.jallazo.spigot.lib.exception.FileParseException;
import com.jallazo.spigot.lib.service.Priority;

public interface FileParsable<T> extends Priority {

	Class<? extends T> getResultClass();

	boolean isParsable(String path, ConfigFile<?> file) throws FileParseException;

	T parseFromFile(String path, ConfigFile<?> file) throws FileParseException;

	/**
	 * Returns true when no fields are given, and any field whose value is null counts as missing.
	 */
	default boolean hasFields(String path, ConfigFile<?> file, String... fields) {
		for (int i = 0; i < fields.length; i++) {
			String pathToCheck = buildPath(path, fields[i]);
			if (file.get(pathToCheck) == null)
				return false;
		}

		return true;
	}

	default String getLastNode(String path) {
		return FilePath.getLastNode(path);
	}

	default String buildPath(String... nodes) {
		return FilePath.build(nodes);
	}
}
