package com.jallazo.spigot.lib.logging;

import com.jallazo.spigot.lib.placeholders.CSReplacer;
import com.jallazo.spigot.lib.plugin.CSPlugin;

/**
 * A BaseLogger whose prefix is the plugin's name.
 */
public class PluginLogger extends BaseLogger
{
    /**
     * Constructs a new {@link CSLogger} for the given plugin
     *
     * @param plugin The plugin to get a logger for
     */
    public PluginLogger(CSPlugin plugin)
    {
        super(plugin.getName()); // Sets replacer as an empty replacer
    }

    /**
     * Sets this loggers replacer to the one specified
     *
     * @param replacer The new replacer
     * @return This logger
     */
    @Override
    public PluginLogger setReplacer(CSReplacer replacer)
    {
        // This override only narrows the return type for chaining. A null replacer is still
        // ignored.
        super.setReplacer(replacer);
        return this;
    }
}
