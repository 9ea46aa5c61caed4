package com.jallazo.spigot.lib.file;

import com.jallazo.spigot.lib.service.Identifiable;

import java.io.InputStream;
import java.util.List;

/**
 * Represents a builder interface to create a new file object.
 * 
 * <p>
 * Note: This is meant to just be used as a means to open file streams and construct the file object, this does not
 * actually handle loading/saving the file.
 * </p>
 */
public interface FileProvisioner<T extends ConfigFile<?>> extends Identifiable<String> {

	/**
	 * Create a new instance of {@link T} with the provided values, and from the provided resource.
	 * 
	 * @param directory the directory
	 * @param filename  the filename
	 * @param header    the header
	 * @param resource  the resource
	 * @return the created file
	 */
	T createFile(String directory, String filename, List<String> header, InputStream resource);
}
