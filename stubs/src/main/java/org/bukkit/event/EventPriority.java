// Stand-in for the Bukkit API type org.bukkit.event.EventPriority (a plain replacement written from its callers, see README).
package org.bukkit.event;

public enum EventPriority {
    LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}
