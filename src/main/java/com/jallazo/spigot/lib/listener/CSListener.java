package com.jallazo.spigot.lib.listener;

import com.jallazo.spigot.lib.CSRegistry;
import com.jallazo.spigot.lib.plugin.CSPlugin;
import com.jallazo.spigot.lib.plugin.PluginBased;

import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;

/**
 * A listener with functions to register and unregister itself.
 */
public interface CSListener<T extends CSPlugin> extends PluginBased<T>, Listener {

    /**
     * Registers this listener as an event listener.
     */
    default void register() {
        // Nothing is registered while no plugin is available.
        if (this.getPlugin() == null) {
            return;
        }

        String plugin = this.getPlugin().getName().toLowerCase();
        // Registration is deferred through runAfterInitialized on getByName with the lower-cased
        // plugin name and 15000 ms, then done through runSync on the server thread.
        CSRegistry.registry().tasks().runAfterInitialized("getByName", CSRegistry.registry(), new String[]{ plugin },
            () -> CSRegistry.registry().tasks().runSync(
                () -> this.getPlugin().getServer().getPluginManager().registerEvents(this, this.getPlugin())
            ), 15000L);
    }

    /**
     * Unregisters this listener as an event listener.
     */
    default void unregister() {
        // Removes this listener from every handler list it was added to.
        HandlerList.unregisterAll(this);
    }
}
