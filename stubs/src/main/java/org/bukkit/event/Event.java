// Stand-in for the Bukkit API type org.bukkit.event.Event (a plain replacement written from its callers, see README).
package org.bukkit.event;

public abstract class Event {
    public Event() {
    }

    public Event(boolean isAsync) {
    }

    public abstract HandlerList getHandlers();

    public String getEventName() {
        return getClass().getSimpleName();
    }
}
