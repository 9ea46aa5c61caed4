package com.jallazo.spigot.lib.events;

import com.jallazo.spigot.lib.plugin.CSPlugin;
import com.jallazo.spigot.lib.plugin.PluginBased;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

/**
 * Called before a library (CS) plugin's command is matched to its implementations. Cancelling it
 * stops the command.
 *
 * @param <T> the plugin type
 */
public class CSCommandEvent<T extends CSPlugin> extends CSCancellableEvent implements PluginBased<T> {

	/** The plugin whose command was executed. */
	private T plugin;

	/** The sender of the command. */
	private CommandSender sender;

	/** The command that was executed. */
	private Command command;

	/** The label used. */
	private String label;

	/** The supplied args. */
	private String[] args;

	/**
	 * Creates the event instance.
	 *
	 * @param plugin - the plugin whose command was executed
	 * @param sender - the sender of the command
	 * @param command - the command that was executed
	 * @param label - the label used
	 * @param args - the supplied args
	 */
	public CSCommandEvent(T plugin, CommandSender sender, Command command, String label, String[] args) {
		super();
		this.plugin = plugin;
		this.sender = sender;
		this.command = command;
		this.label = label;
		this.args = args;
	}

	@Override
	public T getPlugin() {
		return this.plugin;
	}

	/**
	 * @return the sender of the command
	 */
	public CommandSender getSender() {
		return this.sender;
	}

	/**
	 * @return the command that was executed
	 */
	public Command getCommand() {
		return this.command;
	}

	/**
	 * @return the label used
	 */
	public String getLabel() {
		return this.label;
	}

	/**
	 * @return the supplied args
	 */
	public String[] getArgs() {
		return this.args;
	}

}
