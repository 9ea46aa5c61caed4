package com.jallazo.spigot.lib.service;

/**
 * An object read from one config file.
 */
public interface FileBased {

	String getFilename();

	String getFileId();

	/**
	 * The path in the file under which this object's entries lie; the top level by default.
	 */
	default String getRootPath() {
		return "";
	}
}
