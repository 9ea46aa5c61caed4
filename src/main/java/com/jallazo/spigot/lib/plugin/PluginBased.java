package com.jallazo.spigot.lib.plugin;

import com.jallazo.spigot.lib.logging.CSLogger;

/**
 * An object based on a {@link CSPlugin plugin}
 */
public interface PluginBased<T extends CSPlugin> {

    /**
     * Retrieves the plugin associated with this object.
     * @return plugin instance
     */
    public T getPlugin();

    /**
     * Retrieves the {@linkplain #getPlugin() plugin} logger.
     * @return plugin logger
     */
    public default CSLogger logger() {
        // Delegates to getPlugin, so that must return a non-null plugin before any logging.
        return getPlugin().logger();
    }

}
