/*
 * Sends the support registration on the calling thread and tells the sender it has started, then
 * waits for the reply in an async task. A 200 status gets the success message. A refusal whose
 * body reads as a ConnectionError gets the status message with that error's details. Any other
 * failure gets the plain error message.
 */
package com.jallazo.spigot.lib.command.commands;

import com.jallazo.spigot.lib.command.CommandMessage;
import com.jallazo.spigot.lib.connectors.formatter.JsonFormatter;
import com.jallazo.spigot.lib.connectors.rest.RestResponse;
import com.jallazo.spigot.lib.params.Params;
import com.jallazo.spigot.lib.plugin.CSPlugin;
import com.jallazo.spigot.lib.plugin.connection.objects.ConnectionError;

import java.util.UUID;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * /&lt;command&gt; support register &lt;Discord user name or id&gt;: registers that user, and the
 * player asking, for support with the web API. A refusal is logged and answered with its status and
 * message.
 */
public class SupportRegisterCommand extends BaseCommand {

	public SupportRegisterCommand(CSPlugin plugin, String command, String permission) {
		// The "*" accepts any word in third place, and execute reads it as args[2], so at least
		// three arguments are needed.
		super(plugin, command, permission, "support", "register", "*");
	}

	@Override
	public boolean execute(CommandSender sender, Command command, String label, String[] args) {
		// The name or id given is exposed to the messages as the "args2" placeholder.
		Params params = Params.withRegistry().addParam(this.plugin).addParam("args2", args[2]);

		CommandMessage.SUPPORT_REGISTRATION_STARTED.send(sender, params);

		// A console sender has no player, so the request carries a null player id.
		UUID playerId = sender instanceof Player ? ((Player) sender).getUniqueId() : null;
		// The request starts here, and the async task below waits on the returned Future for at
		// most 10 seconds.
		Future<RestResponse> request = this.plugin.connections().addSupport(args[2], playerId);

		this.plugin.tasks().runAsync(() -> {
			try {
				RestResponse response = request.get(10, TimeUnit.SECONDS);
				if (response.getConnection().getResponseCode() == 200) {
					CommandMessage.SUPPORT_REGISTRATION_SUCCESSFUL.send(sender, params);
					return;
				}

				ConnectionError error = new JsonFormatter().toObject(response.getResult(), ConnectionError.class);
				// A body that does not read as a ConnectionError gets the plain error message, and
				// only the status is logged.
				if (error == null) {
					this.plugin.logger().error("An error occurred while attempting to register for support, status: %d",
							response.getConnection().getResponseCode());
					CommandMessage.SUPPORT_REGISTRATION_ERROR.send(sender, params);
					return;
				}
				this.plugin.logger().error("An error occurred while attempting to register for support, status: %d - %s",
						error.getStatusCode(), error.getMessage());
				// The error object is added to the params so the message can show its status and
				// text.
				CommandMessage.SUPPORT_REGISTRATION_ERROR_STATUS.send(sender, params.addParam(error));
			}
			catch (Exception exception) {
				this.plugin.logger().error("An error occurred while attempting to register for support", exception);
				CommandMessage.SUPPORT_REGISTRATION_ERROR.send(sender, params);
			}
		});

		// Returns true before the reply comes; the result is sent from the async task.
		return true;
	}

}
