/*
 * Fills permission placeholders from the required Permissible parameter. It writes the permission
 * as id and, when a CommandSender is also given, whether that sender is allowed.
 */
package com.jallazo.spigot.lib.placeholders.replacers;

import com.jallazo.spigot.lib.params.Params;
import com.jallazo.spigot.lib.service.Permissible;

import org.bukkit.command.CommandSender;

/**
 * Replaces placeholders related to the {@link Permissible} object.
 */
public class PluginPermissionReplacer extends BasePlaceholderReplacer {
    
	public PluginPermissionReplacer() {
		super("plugin_permission", true, false, Permissible.class);
	}

	@Override
	public String handleReplace(String original, Params params) {	
		Permissible permissible = params.getParam(Permissible.class);
		
	    original = strReplace(original, "id", permissible.getPermission());
	    
	    // CommandSender is optional here; without it the allowed key is not replaced and stays in
	    // the string.
	    if (params.hasRequiredParams(CommandSender.class)) {
	        CommandSender sender = params.getParam(CommandSender.class);
	        original = strReplace(original, "allowed", permissible.isAllowed(sender));
	    }
		
		return original;
	}
    
}
