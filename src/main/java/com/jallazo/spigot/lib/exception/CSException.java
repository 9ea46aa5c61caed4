package com.jallazo.spigot.lib.exception;

/**
 * The base exception of the CS Library. This lets every other exception include a custom cause of the
 * exception without having to make a new whole new variable.
 */
public class CSException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	/** The cause of the exception. */
	private Exception cause;

	/** The message that is displayed. */
	private String message;

	/**
	 * Creates the custom exception with a message.
	 * 
	 * @param message - the message showed in the {@link Exception}
	 */
	public CSException(String message) {
		// The message-only form passes an empty array, not null, so the message still goes through
		// String.format and a literal percent sign must be written as %%. There is no cause.
		init(null, message);
	}

	/**
	 * Creates the custom with an exception message and the objects formatted through the
	 * {@link String#format(String, Object...)} way.
	 * 
	 * @param message - the message shown when this exception is thrown
	 * @param objects - the formatted objects for the message
	 */
	public CSException(String message, Object... objects) {
		init(null, message, objects);
	}

	/**
	 * Creates a custom exception with a previous cause exception.
	 * 
	 * @param cause - the {@link Exception} that causes this exception
	 */
	public CSException(Exception cause) {
		// The cause's message becomes this exception's message as it is, without String.format.
		init(cause, cause.getMessage(), (Object[]) null);
	}

	/**
	 * Creates a custom exception with a previous cause exception and a displayed message.
	 * 
	 * @param cause - the {@link Exception} that caused this exception
	 * @param message - the custom message shown when throwing this exception
	 */
	public CSException(Exception cause, String message) {
		init(cause, message);
	}

	/**
	 * Inits the instance to set the cause exception and message.
	 * 
	 * @param cause - the {@link Exception} that caused the error
	 * @param message - the custom message shown when throwing this exception
	 * @param objects - the formatted objects for the message
	 */
	private void init(Exception cause, String message, Object... objects) {
		// The cause is kept in this class's own field, and getCause returns it.
		this.cause = cause;
		// objects is null only when a caller passes a null array explicitly; the message is then
		// used unformatted.
		this.message = objects == null ? message : String.format(message, objects);
	}

	/**
	 * Creates a custom exception with a previous cause exception, a custom message and formatted objects
	 * for the message.
	 * 
	 * @param cause - the {@link Exception} that caused this exception
	 * @param message - the custom message shown when throwing this exception
	 * @param objects - the formatted objects for the message
	 */
	public CSException(Exception cause, String message, Object... objects) {
		init(cause, message, objects);
	}

	/**
	 * @return the cause of the exception
	 */
	@Override
	public Exception getCause() {
		return this.cause;
	}

	/** @return the message shown by this exception */
	@Override
	public String getMessage() {
		// Throwable's own detail message is never set, so this override is what supplies the text.
		return this.message;
	}
}
