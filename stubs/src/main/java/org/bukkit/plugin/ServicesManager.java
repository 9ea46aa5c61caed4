// Stand-in for the Bukkit API type org.bukkit.plugin.ServicesManager (a plain replacement written from its callers, see README).
package org.bukkit.plugin;

public interface ServicesManager {
    <T> void register(Class<T> service, T provider, Plugin plugin, ServicePriority priority);

    <T> RegisteredServiceProvider<T> getRegistration(Class<T> service);
}
