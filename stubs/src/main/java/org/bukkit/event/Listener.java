// Stand-in for the Bukkit API type org.bukkit.event.Listener (a plain replacement written from its callers, see README).
package org.bukkit.event;

public interface Listener {
}
