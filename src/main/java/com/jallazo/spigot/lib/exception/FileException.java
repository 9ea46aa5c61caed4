package com.jallazo.spigot.lib.exception;

/**
 * This is a file exception that is thrown whenever a file operation fails.
 */
public class FileException extends CSException {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Creates the file exception with a message.
	 * 
	 * @param message - the message showed in the {@link Exception}
	 */
	public FileException(String message) {
		// Even without objects, CSException formats this message, so a literal percent sign needs
		// %%.
		super(message);
	}

	/**
	 * Creates the file exception with an exception message and the objects formatted through the
	 * {@link String#format(String, Object...)} way.
	 * 
	 * @param message - the message shown when this exception is thrown
	 * @param objects - the formatted objects for the message
	 */
	public FileException(String message, Object... objects) {
		// The message is a format pattern. For example, ("Cannot read '%s'", "config.yml") gives
		// "Cannot read 'config.yml'".
		super(message, objects);
	}
}
