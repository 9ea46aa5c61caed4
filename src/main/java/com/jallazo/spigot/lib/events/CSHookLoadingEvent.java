package com.jallazo.spigot.lib.events;

import com.jallazo.spigot.lib.hook.Hook;

/**
 * Called when a {@link Hook} is being loaded by a plugin.
 * Contrary to {@link CSHookLoadedEvent}, this event is going to be called before the {@link Hook}
 * is loaded. A reason can be used to change the cancel reason from null to a message.
 * 
 */
public class CSHookLoadingEvent extends CSCancellableEvent {

	/** The {@link Hook} involved in this event. */
	private Hook<?> hook;

	/**
	 * Creates the {@link Hook} event instance.
	 * 
	 * @param hook - the hook that is being loaded
	 */
	public CSHookLoadingEvent(Hook<?> hook) {
		// Starts uncancelled with a null reason. A listener that calls setCancelReason sets the
		// message and cancels in one step.
		super();
		this.hook = hook;
	}

	/**
	 * @return the plugin hook involved in this event.
	 */
	public Hook<?> getPluginHook() {
		return this.hook;
	}

}
