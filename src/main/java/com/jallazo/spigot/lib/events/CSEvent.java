package com.jallazo.spigot.lib.events;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Event used for all CS Library plugins. This extends the base {@link Event}.
 */
public abstract class CSEvent extends Event {

	/** The list of event handlers. */
	private static final HandlerList handlers = new HandlerList();

	/** The time this event was called at. */
	private long timeCalled;

	/**
	 * Creates the CS event with the time called at the (almost) same time of the call of the event.
	 */
	public CSEvent() {
		// The timestamp is taken in epoch milliseconds when the event is constructed, which may be
		// earlier than when it is dispatched.
		this.timeCalled = System.currentTimeMillis();
	}

	/**
	 * @return the time this event was called
	 */
	public long getTimeCalled() {
		return this.timeCalled;
	}

	@Override
	public HandlerList getHandlers() {
		// No subclass shown declares its own list, so every CS event shares this one HandlerList.
		return handlers;
	}

	/**
	 * @return the list of handlers for this event
	 */
	public static HandlerList getHandlerList() {
		// Bukkit looks up handlers through this static method.
		return handlers;
	}

}
