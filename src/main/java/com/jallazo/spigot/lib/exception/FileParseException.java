package com.jallazo.spigot.lib.exception;

/**
 * Exception from a file failing to parse.
 */
public class FileParseException extends CSException {
	private static final long serialVersionUID = 1L;

	/**
	 * Creates the file parsing exception with a message.
	 * 
	 * @param message - the message showed in the {@link Exception}
	 */
	public FileParseException(String message) {
		// CSException formats this message even with no objects, so write a literal percent sign
		// as %%.
		super(message);
	}

	/**
	 * Creates the file parsing exception with an exception message and the objects formatted through the
	 * {@link String#format(String, Object...)} way.
	 * 
	 * @param message - the message shown when this exception is thrown
	 * @param objects - the formatted objects for the message
	 */
	public FileParseException(String message, Object... objects) {
		// Pattern and objects go to String.format. For example, ("Bad node '%s'", "db.local")
		// gives "Bad node 'db.local'".
		super(message, objects);
	}

}
