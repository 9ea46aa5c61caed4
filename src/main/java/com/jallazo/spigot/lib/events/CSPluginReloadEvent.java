package com.jallazo.spigot.lib.events;

import com.jallazo.spigot.lib.plugin.CSPlugin;
import com.jallazo.spigot.lib.plugin.PluginBased;

/**
 * Called when a library (CS) plugin is reloaded
 * @param <T> the plugin type
 */
public class CSPluginReloadEvent<T extends CSPlugin> extends CSEvent implements PluginBased<T> {

	/** The plugin involved in this event. */
	private T plugin;
	
	/**
	 * Creates the event instance.
	 * 
	 * @param plugin - the plugin that is being reloaded
	 */
	public CSPluginReloadEvent(T plugin) {
		// The call time is set by the implicit CSEvent constructor; the plugin is stored
		// unchecked.
		this.plugin = plugin;
	}
	
	@Override
	public T getPlugin() {
		return this.plugin;
	}

}
