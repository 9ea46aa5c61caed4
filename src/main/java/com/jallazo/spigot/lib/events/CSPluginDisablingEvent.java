package com.jallazo.spigot.lib.events;

import com.jallazo.spigot.lib.plugin.CSPlugin;
import com.jallazo.spigot.lib.plugin.PluginBased;

/**
 * Called when the library starts disabling the other CS Plugins.
 */
public class CSPluginDisablingEvent<T extends CSPlugin> extends CSEvent implements PluginBased<T> {

	/** The plugin involved in this event. */
	private T plugin;
	
	/**
	 * Creates the event instance.
	 * 
	 * @param plugin - the plugin that is being disabled
	 */
	public CSPluginDisablingEvent(T plugin) {
		// The CSEvent constructor still runs implicitly, so the call time is recorded here too.
		this.plugin = plugin;
	}
	
	@Override
	public T getPlugin() {
		return this.plugin;
	}

}
