package com.jallazo.spigot.lib.events;

import com.jallazo.spigot.lib.plugin.CSPlugin;
import com.jallazo.spigot.lib.plugin.PluginBased;

/**
 * Called when the library starts initializing the other CS Plugins.
 */
public class CSPluginInitEvent<T extends CSPlugin> extends CSEvent implements PluginBased<T> {

	/** The plugin involved in this event. */
	private T plugin;
	
	/**
	 * Creates the event instance.
	 * 
	 * @param plugin - that started the initialization
	 */
	public CSPluginInitEvent(T plugin) {
		// The implicit CSEvent constructor records the call time before the plugin is stored.
		this.plugin = plugin;
	}
	
	@Override
	public T getPlugin() {
		return this.plugin;
	}

}
