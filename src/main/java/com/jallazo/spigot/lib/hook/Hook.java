package com.jallazo.spigot.lib.hook;

import com.jallazo.spigot.lib.exception.HookException;
import com.jallazo.spigot.lib.service.Identifiable;

/**
 * A {@code Hook} represents any third-party plugin, which the library
 * can connect to and hook into. Note that in some cases, hooks can be
 * variations of other hooks as well.
 *
 * @param <T> the hook type to hook to
 */
public interface Hook<T> extends Identifiable<String>
{

    /**
     * Gets the variation type of the hook. In most cases, the plugin id and
     * variation is the same, but in some cases some plugin's can have various
     * forms or <i>variations</i>.
     *
     * @return the hook variation
     */
    String getVariation();

    /**
     * Gets the initialized hook.
     *
     * @return the hook object
     */
    T getHook();

    /**
     * Gets the version of the plugin hook.
     *
     * @return the plugin version
     */
    String getVersion();

    /**
     * Whether the hook is enabled/available; more specifically whether a hook
     * has been connected and there is an available instance that can be used.
     *
     * @return {@code true} if a hook exists and contains a reference, {@code false} otherwise
     */
    boolean isEnabled();

    /**
     * Connects to the hook.
     *
     * @throws HookException if the hook could not be connected/initialized for some reason
     */
    void connect() throws HookException;
}
