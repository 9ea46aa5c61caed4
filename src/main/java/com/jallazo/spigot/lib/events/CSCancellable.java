package com.jallazo.spigot.lib.events;

import org.bukkit.event.Cancellable;

/**
 * A cancellable event for the CS Library.
 */
public interface CSCancellable extends Cancellable {

	/**
	 * @return the cancel reason. Returns null if not cancelled.
	 */
	String getCancelReason();

	/**
	 * Sets the cancelled reason and cancels the event.
	 * 
	 * @param reason - the reason
	 */
	void setCancelReason(String reason);

	/**
	 * Sets the cancelled reason and cancels the event.
	 * 
	 * @param reason - the reason
	 * @param objects - objects used used for formatting the string
	 */
	void setCancelReason(String reason, Object... objects);

}
