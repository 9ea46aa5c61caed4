/*
 * Fills command placeholders from the required CSPluginCommand parameter: its id, command text,
 * required arguments, permission and unauthorized message.
 */
package com.jallazo.spigot.lib.placeholders.replacers;

import com.jallazo.spigot.lib.command.CSPluginCommand;
import com.jallazo.spigot.lib.params.Params;

/**
 * Replaces placeholders related to the {@link CSPluginCommand} object.
 */
public class PluginCommandReplacer extends BasePlaceholderReplacer {
    
	public PluginCommandReplacer() {
		// Not dynamic, so its placeholders are replaced once per string.
		super("plugin_command", true, false, CSPluginCommand.class);
	}

	@Override
	public String handleReplace(String original, Params params) {
		final CSPluginCommand command = params.getParam(CSPluginCommand.class);
		
		original = strReplace(original, "id", command.getId());
		original = strReplace(original, "command", command.getCommand());
		// The required arguments are joined with single spaces, so ["player", "amount"] becomes
		// "player amount" and an empty list gives an empty string.
		original = strReplace(original, "required_args", String.join(" ", command.getRequiredArgs()));
		original = strReplace(original, "permission", command.getPermission());
		original = strReplace(original, "unauthorized_message", command.getUnauthorizedMessage());
		
		return original;
	}
    
}
