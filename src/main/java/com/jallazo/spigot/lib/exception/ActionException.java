package com.jallazo.spigot.lib.exception;

/**
 * This exception is thrown when an action fails, recording whether it was canceled before being
 * performed.
 * 
 */
public class ActionException extends CSException {
	private static final long serialVersionUID = 1L;

	/**
	 * If the error is canceled and not performed {@code true}, or did the error actually cause a
	 * runtime issue and was already performed by the server.
	 */
	private boolean canceled;

	/**
	 * Creates the action exception with a cancel reason.
	 * 
	 * @param message - the reason message for the error
	 * @param canceled - {@code true} if the error was canceled and not performed... {@code false} if the
	 *        action has already been performed, in which case it is too late to undo it
	 */
	public ActionException(String message, boolean canceled) {
		// This two-argument form is chosen over the varargs one when no objects are given.
		// CSException still passes the message through String.format.
		super(message);
		// true means the action was stopped before it ran. false means it already ran and cannot
		// be undone.
		this.canceled = canceled;
	}

	/**
	 * Creates the action exception with a cancel reason and formatter.
	 * 
	 * @param message - the reason message for the error
	 * @param canceled - {@code true} if the error was canceled and not performed... {@code false} if the
	 *        action has already been performed, in which case it is too late to undo it
	 * @param objects - the formatter used to format the {@code message}
	 */
	public ActionException(String message, boolean canceled, Object... objects) {
		// The message is a String.format pattern. For example, ("Cannot give %d items", true, 5)
		// gives "Cannot give 5 items".
		super(message, objects);
		this.canceled = canceled;
	}

	/**
	 * @return {@code true} if the error was canceled and not performed... {@code false} if the action has
	 *         already been performed, in which case it is too late to undo it
	 */
	public boolean isCanceled() {
		return this.canceled;
	}
}
