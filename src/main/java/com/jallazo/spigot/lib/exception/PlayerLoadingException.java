package com.jallazo.spigot.lib.exception;

/**
 * This exception is thrown when a player object isn't being loaded properly.
 */
public class PlayerLoadingException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	/**
	 * Creates the player object loading exception with a message.
	 * 
	 * @param message - the message showed in the {@link Exception}
	 */
	public PlayerLoadingException(String message) {
		// Unlike the CSException family this exception is unchecked, and its message is used as
		// given with no formatting.
		super(message);
	}
}
