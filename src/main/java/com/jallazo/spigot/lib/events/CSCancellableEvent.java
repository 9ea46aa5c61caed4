package com.jallazo.spigot.lib.events;

/**
 * A {@link CSEvent} variant that is cancellable.
 */
public abstract class CSCancellableEvent extends CSEvent implements CSCancellable {

	/** Boolean on the status of the event cancellation. */
	private boolean cancelled;

	/** The reason for the cancellation. */
	private String reason;

	@Override
	public String getCancelReason() {
		return cancelled ? reason : null;
	}

	@Override
	public void setCancelReason(String reason) {
		// Setting a reason always cancels. After a later setCancelled(false) no reason is given.
		this.reason = reason;
		this.cancelled = true;
	}

	@Override
	public void setCancelReason(String reason, Object... objects) {
		// If the format fails, neither the reason nor the cancelled state changes.
		this.reason = String.format(reason, objects);
		this.cancelled = true;
	}

	@Override
	public boolean isCancelled() {
		return this.cancelled;
	}

	@Override
	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}

}
