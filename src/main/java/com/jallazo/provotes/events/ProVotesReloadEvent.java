/*
 * Carries the time and an id of a ProVotes reload to Bukkit listeners, as a synchronous or
 * asynchronous event depending on the constructor's flag.
 */
package com.jallazo.provotes.events;

import java.util.Date;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Fired when ProVotes has reloaded its configuration and files.
 */
public class ProVotesReloadEvent extends Event {

	/**
	 * Bukkit finds handlers through the static getHandlerList, so every instance shares this one
	 * list.
	 */
	private static final HandlerList HANDLERS = new HandlerList();

	private final Date time;
	private final String id;

	public ProVotesReloadEvent(Date time, String id, boolean async) {
		super(async);
		this.time = time;
		this.id = id;
	}

	public Date getTime() {
		return time;
	}

	public String getId() {
		return id;
	}

	@Override
	public HandlerList getHandlers() {
		return HANDLERS;
	}

	public static HandlerList getHandlerList() {
		return HANDLERS;
	}
}
