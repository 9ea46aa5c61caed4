package com.jallazo.spigot.lib.exception;

/**
 * An exception that is thrown when something goes wrong with a hook object.
 * 
 */
public class HookException extends CSException {
	private static final long serialVersionUID = 1L;

	/**
	 * Creates the custom exception with a message.
	 * 
	 * @param message - the message showed in the {@link Exception}
	 */
	public HookException(String message) {
		// This message is still run through String.format in CSException, so a literal percent
		// sign must be %%.
		super(message);
	}

	/**
	 * Creates the custom with an exception message and the objects formatted through the
	 * {@link String#format(String, Object...)} way.
	 * 
	 * @param message - the message shown when this exception is thrown
	 * @param objects - the formatted objects for the message
	 */
	public HookException(String message, Object... objects) {
		// Formats like String.format. For example, ("Hook %s failed", "SQLite") gives "Hook SQLite
		// failed".
		super(message, objects);
	}

}
