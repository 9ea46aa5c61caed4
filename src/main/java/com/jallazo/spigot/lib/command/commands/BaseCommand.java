/*
 * Holds the fixed values each sub-command passes to the constructor and derives its id and tab
 * completions from the required arguments.
 */
package com.jallazo.spigot.lib.command.commands;

import com.jallazo.spigot.lib.command.CSPluginCommand;
import com.jallazo.spigot.lib.command.CommandMessage;
import com.jallazo.spigot.lib.plugin.CSPlugin;
import com.jallazo.spigot.lib.service.Message;

import java.util.Set;

import org.bukkit.entity.Player;

/**
 * The part the library's own sub-commands share: the plugin, the command they hang under, their
 * permission and their required arguments, where "*" stands for any word.
 */
public abstract class BaseCommand implements CSPluginCommand<CSPlugin> {

	protected final CSPlugin plugin;
	private final String command;
	private final String permission;
	private final String[] requiredArgs;

	protected BaseCommand(CSPlugin plugin, String command, String permission, String... requiredArgs) {
		this.plugin = plugin;
		this.command = command;
		this.permission = permission;
		this.requiredArgs = requiredArgs;
	}

	@Override
	public CSPlugin getPlugin() {
		return this.plugin;
	}

	@Override
	public String getId() {
		// With command "pv" and required args "support", "register", "*", this joins to "pv
		// support register *", and removing " *" gives "pv support register".
		return (this.command + " " + String.join(" ", this.requiredArgs)).replace(" *", "");
	}

	@Override
	public String getPermission() {
		return this.permission;
	}

	@Override
	public String getCommand() {
		return this.command;
	}

	@Override
	public String[] getRequiredArgs() {
		return this.requiredArgs;
	}

	@Override
	public Set<String> getTabComplete(Set<String> completions, Player player, String[] args) {
		// Suggests only the required word at the argument being typed. For args ["support"],
		// requiredArgs[0] "support" is added. At a "*" position, or past the last required
		// argument, nothing is added.
		if (args.length > 0 && args.length <= this.requiredArgs.length && !this.requiredArgs[args.length - 1].equals("*")) {
			completions.add(this.requiredArgs[args.length - 1]);
		}
		return completions;
	}

	@Override
	public Message getUnauthorizedMessage() {
		return CommandMessage.COMMAND_NO_PERMISSION;
	}

}
