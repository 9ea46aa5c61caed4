package com.jallazo.spigot.lib.events;

import com.jallazo.spigot.lib.hook.Hook;

/**
 * Called when a {@link Hook} has been fully loaded by a plugin. It is not cancellable as this event is
 * called when the hook is fully loaded.
 * 
 */
public class CSHookLoadedEvent extends CSEvent {

	/** The {@link Hook} involved in this event. */
	private Hook<?> hook;

	/**
	 * Creates the {@link Hook} event instance.
	 * 
	 * @param hook - the hook that is being loaded
	 */
	public CSHookLoadedEvent(Hook<?> hook) {
		super();
		// The hook is stored as given and is not checked for null.
		this.hook = hook;
	}

	/**
	 * @return the plugin hook involved in this event.
	 */
	public Hook<?> getPluginHook() {
		return this.hook;
	}

}
