// Stand-in for the Bukkit API type org.bukkit.scheduler.BukkitTask (a plain replacement written from its callers, see README).
package org.bukkit.scheduler;

public interface BukkitTask {
}
