package com.jallazo.spigot.lib.exception;

/**
 * Exception thrown when a player object fails to delete.
 */
public class PlayerDeleteException extends CSException {
	private static final long serialVersionUID = 1L;

	/**
	 * Creates the player object exception with a message.
	 * 
	 * @param message - the message showed in the {@link Exception}
	 */
	public PlayerDeleteException(String message) {
		// The message goes through String.format in CSException, so a literal percent sign must be
		// written %%.
		super(message);
	}

	/**
	 * Creates the player object exception with an exception message and the objects formatted through the
	 * {@link String#format(String, Object...)} way.
	 * 
	 * @param message - the message shown when this exception is thrown
	 * @param objects - the formatted objects for the message
	 */
	public PlayerDeleteException(String message, Object... objects) {
		// The message is a format pattern. For example, ("Delete failed for %s", name) inserts the
		// name in place of %s.
		super(message, objects);
	}

}
