package com.jallazo.spigot.lib.events;

import com.jallazo.spigot.lib.time.TimeType;

/**
 * Local event that gets called when a delay timer elapses.
 */
public class CSUpdateEvent extends CSEvent  {

	/** The unique identifier for the timer that called the update event. */
	private String timerId;

	/** The type of time the timer went off at. */
	private TimeType type;

	/**
	 * Creates the event instance with the timer's identifier and the update type.
	 * 
	 * @param timerId - unique identifier for the timer
	 * @param type - the passed time that triggered the update
	 */
	public CSUpdateEvent(String timerId, TimeType type) {
		super();
		// Every timer reports through this one event type, so listeners tell timers apart only by
		// timerId and the elapsed TimeType.
		this.timerId = timerId;
		this.type = type;
	}

	/**
	 * @return the unique identifier for the timer that called the update event
	 */
	public String getTimerId() {
		return this.timerId;
	}

	/**
	 * @return the type of time the timer went off at
	 */
	public TimeType getType() {
		return this.type;
	}

}
