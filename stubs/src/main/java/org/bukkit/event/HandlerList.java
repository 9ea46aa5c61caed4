// Stand-in for the Bukkit API type org.bukkit.event.HandlerList (a plain replacement written from its callers, see README).
package org.bukkit.event;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.plugin.Plugin;

/**
 * Holds every registered handler method; callEvent runs those whose event type matches, in priority order.
 */
public class HandlerList {
    private static final List<Registered> ALL = new CopyOnWriteArrayList<>();

    public HandlerList() {
    }

    /** Registers every @EventHandler method of the listener that takes one Event parameter. */
    public static void register(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            add(listener, plugin, method);
        }
        for (Method method : listener.getClass().getDeclaredMethods()) {
            if (!java.lang.reflect.Modifier.isPublic(method.getModifiers())) {
                add(listener, plugin, method);
            }
        }
    }

    private static void add(Listener listener, Plugin plugin, Method method) {
        EventHandler handler = method.getAnnotation(EventHandler.class);
        if (handler == null || method.isBridge() || method.getParameterCount() != 1
                || !Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
            return;
        }
        method.setAccessible(true);
        ALL.add(new Registered(listener, plugin, method, handler.priority(), handler.ignoreCancelled()));
    }

    /** Runs the matching handlers, lowest priority first; an exception in one handler is logged. */
    public static void fire(Event event) {
        List<Registered> matching = new ArrayList<>();
        for (Registered r : ALL) {
            // Bukkit registers each handler in the HandlerList of its parameter's event class,
            // which must declare getHandlerList, and calls only that list. This stub keeps one
            // static list and matches by isInstance, so a handler for a supertype also receives
            // every subtype event.
            if (r.method.getParameterTypes()[0].isInstance(event)) {
                matching.add(r);
            }
        }
        matching.sort((a, b) -> a.priority.compareTo(b.priority));
        for (Registered r : matching) {
            if (!r.plugin.isEnabled() || r.ignoreCancelled && event instanceof Cancellable
                    && ((Cancellable) event).isCancelled()) {
                continue;
            }
            try {
                r.method.invoke(r.listener, event);
            } catch (InvocationTargetException e) {
                r.plugin.getLogger().log(java.util.logging.Level.SEVERE, "Could not pass event "
                        + event.getEventName() + " to " + r.plugin.getName(), e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static void unregisterAll(Listener listener) {
        ALL.removeIf(r -> r.listener == listener);
    }

    public static void unregisterAll(Plugin plugin) {
        ALL.removeIf(r -> r.plugin == plugin);
    }

    public static void unregisterAll() {
        ALL.clear();
    }

    private static final class Registered {
        final Listener listener;
        final Plugin plugin;
        final Method method;
        final EventPriority priority;
        final boolean ignoreCancelled;

        Registered(Listener listener, Plugin plugin, Method method, EventPriority priority, boolean ignoreCancelled) {
            this.listener = listener;
            this.plugin = plugin;
            this.method = method;
            this.priority = priority;
            this.ignoreCancelled = ignoreCancelled;
        }
    }
}
