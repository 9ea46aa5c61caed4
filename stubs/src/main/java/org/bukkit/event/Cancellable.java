// Stand-in for the Bukkit API type org.bukkit.event.Cancellable (a plain replacement written from its callers, see README).
package org.bukkit.event;

public interface Cancellable {
    boolean isCancelled();

    void setCancelled(boolean cancel);
}
