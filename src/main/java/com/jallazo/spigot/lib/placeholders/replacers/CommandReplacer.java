/*
 * Fills placeholders with the name, description, label, permission, permission message, usage and
 * aliases of the Bukkit Command in params; the constructor declares Command as a required param.
 */
package com.jallazo.spigot.lib.placeholders.replacers;

import com.jallazo.spigot.lib.params.Params;

import org.bukkit.command.Command;

public class CommandReplacer extends BasePlaceholderReplacer {
    
    public CommandReplacer() {
        super("command", true, false, Command.class);
    }

    @Override
    public String handleReplace(String text, Params params) {
        String placeholderText = text;

        Command rawCommand = params.getParam(Command.class);
        
        // General Command Info
        placeholderText = this.strReplace(placeholderText, "name", rawCommand.getName());
        placeholderText = this.strReplace(placeholderText, "description", rawCommand.getDescription());
        placeholderText = this.strReplace(placeholderText, "label", rawCommand.getLabel());
        placeholderText = this.strReplace(placeholderText, "permission", rawCommand.getPermission());
        placeholderText = this.strReplace(placeholderText, "permission_message", rawCommand.getPermissionMessage());
        placeholderText = this.strReplace(placeholderText, "usage", rawCommand.getUsage());
        // Aliases is a list, so its plain form is the list's toString and the formatter is looked
        // up from the list value.
        placeholderText = this.strReplace(placeholderText, "aliases", rawCommand.getAliases());
        
        return placeholderText;
    }

}
