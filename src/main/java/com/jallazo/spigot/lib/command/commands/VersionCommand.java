package com.jallazo.spigot.lib.command.commands;

import com.jallazo.spigot.lib.command.CommandMessage;
import com.jallazo.spigot.lib.params.Params;
import com.jallazo.spigot.lib.plugin.CSPlugin;
import com.jallazo.spigot.lib.plugin.connection.objects.PluginDetails;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * /&lt;command&gt; plugin version: asks the web API for the plugin's details and tells the sender
 * whether the running version is the latest. A refused or failed request is logged by
 * {@link CSPlugin#getDetails(boolean)}, and the sender then hears no more than the start.
 */
public class VersionCommand extends BaseCommand {

	public VersionCommand(CSPlugin plugin, String command, String permission) {
		super(plugin, command, permission, "plugin", "version");
	}

	@Override
	public boolean execute(CommandSender sender, Command command, String label, String[] args) {
		Params params = Params.withRegistry().addParam(this.plugin);

		CommandMessage.PLUGIN_VERSION_STARTED.send(sender, params);

		this.plugin.tasks().runAsync(() -> {
			PluginDetails details = this.plugin.getDetails(true);
			if (details == null) {
				return;
			}

			if (details.getVersion().contentEquals(this.plugin.getDescription().getVersion())) {
				CommandMessage.PLUGIN_VERSION_UP_TO_DATE.send(sender, params);
			} else if (sender instanceof Player) {
				CommandMessage.PLUGIN_VERSION_OUT_OF_DATE_JSON.send(sender, params);
			} else {
				CommandMessage.PLUGIN_VERSION_OUT_OF_DATE.send(sender, params);
			}
		});

		return true;
	}

}
