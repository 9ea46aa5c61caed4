// Stand-in for the Bukkit API type org.bukkit.plugin.ServicePriority (a plain replacement written from its callers, see README).
package org.bukkit.plugin;

public enum ServicePriority {
    Lowest, Low, Normal, High, Highest
}
