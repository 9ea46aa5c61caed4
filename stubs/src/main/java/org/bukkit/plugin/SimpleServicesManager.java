// Stand-in for the Bukkit API type org.bukkit.plugin.SimpleServicesManager (a plain replacement written from its callers, see README).
package org.bukkit.plugin;

import java.util.ArrayList;
import java.util.List;

/** Keeps registered service providers; the highest priority one is handed out. */
public class SimpleServicesManager implements ServicesManager {
    private final List<RegisteredServiceProvider<?>> providers = new ArrayList<>();

    @Override
    public synchronized <T> void register(Class<T> service, T provider, Plugin plugin, ServicePriority priority) {
        providers.add(new RegisteredServiceProvider<>(service, provider, priority, plugin));
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        RegisteredServiceProvider<T> best = null;
        for (RegisteredServiceProvider<?> p : providers) {
            if (p.getService() == service && (best == null || p.getPriority().compareTo(best.getPriority()) > 0)) {
                best = (RegisteredServiceProvider<T>) p;
            }
        }
        return best;
    }

    public synchronized void unregisterAll(Plugin plugin) {
        providers.removeIf(p -> p.getPlugin() == plugin);
    }
}
