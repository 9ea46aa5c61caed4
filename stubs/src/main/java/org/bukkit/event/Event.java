// Stand-in for the Bukkit API type org.bukkit.event.Event (a plain replacement written from its callers, see README).
package org.bukkit.event;

public abstract class Event {
    private final boolean async;

    public Event() {
        this(false);
    }

    public Event(boolean isAsync) {
        this.async = isAsync;
    }

    public abstract HandlerList getHandlers();

    public String getEventName() {
        return getClass().getSimpleName();
    }

    public final boolean isAsynchronous() {
        return async;
    }
}
