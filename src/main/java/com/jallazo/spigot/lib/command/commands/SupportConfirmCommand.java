/*
 * Starts the support-confirmation request on the calling thread, then waits for it and answers the
 * sender from an async task. Only a 200 response whose JSON body holds a url field gets the
 * confirmation message. A non-200 status, a missing url or any exception is logged and gets the
 * error message.
 */
package com.jallazo.spigot.lib.command.commands;

import com.jallazo.spigot.lib.command.CommandMessage;
import com.jallazo.spigot.lib.connectors.formatter.JsonFormatter;
import com.jallazo.spigot.lib.connectors.formatter.JsonReader;
import com.jallazo.spigot.lib.connectors.rest.RestResponse;
import com.jallazo.spigot.lib.params.Params;
import com.jallazo.spigot.lib.placeholders.replacers.PluginConnectionReplacer;
import com.jallazo.spigot.lib.plugin.CSPlugin;
import com.jallazo.spigot.lib.plugin.connection.objects.ConnectionError;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

/**
 * /&lt;command&gt; support confirm: asks the web API for the address where support is confirmed
 * and sends it with the confirmation notes. A refusal is logged and the sender told to check the
 * logs.
 */
public class SupportConfirmCommand extends BaseCommand {

	public SupportConfirmCommand(CSPlugin plugin, String command, String permission) {
		// The required args make the id "<command> support confirm", and tab completion suggests
		// "support", then "confirm".
		super(plugin, command, permission, "support", "confirm");
	}

	@Override
	public boolean execute(CommandSender sender, Command command, String label, String[] args) {
		// Built before the async task, so the error and success messages share it. The plugin
		// param feeds their placeholders.
		Params params = Params.withRegistry().addParam(this.plugin);
		// The request is started here, and the async task below waits on the returned Future.
		Future<RestResponse> request = this.plugin.connections().getSupportConfirmation();

		this.plugin.tasks().runAsync(() -> {
			try {
				// Waits at most 10 seconds. A timeout throws TimeoutException, which the catch
				// below turns into the error message.
				RestResponse response = request.get(10, TimeUnit.SECONDS);
				// For any status other than 200, the body is read as a ConnectionError. If that
				// gives null, the log falls back to the HTTP status and "n/a".
				if (response.getConnection().getResponseCode() != 200) {
					ConnectionError error = new JsonFormatter().toObject(response.getResult(), ConnectionError.class);
					this.plugin.logger().error("An error occurred while attempting to generate a support confirmation URL, status: %d - %s",
							error != null ? error.getStatusCode() : response.getConnection().getResponseCode(),
							error != null ? error.getMessage() : "n/a");
					CommandMessage.SUPPORT_CONFIRMATION_ERROR.send(sender, params);
					return;
				}

				// The result's lines are rejoined with "\n" before the simple JSON parse.
				String body = response.getResult().lines().collect(Collectors.joining("\n"));
				// Only the "url" field is read; it is null when the body lacks it.
				String url = JsonReader.simpleJsonParse(body).get("url");
				if (url == null) {
					this.plugin.logger().error("An error occurred while attempting to generate a support confirmation URL, no URL provided");
					CommandMessage.SUPPORT_CONFIRMATION_ERROR.send(sender, params);
					return;
				}
				CommandMessage.SUPPORT_CONFIRMATION.send(sender, params.addParam(PluginConnectionReplacer.SUPPORT_CONFIRMATION_URL, url));
			}
			catch (Exception exception) {
				this.plugin.logger().error("An error occurred while attempting to generate a support confirmation URL", exception);
				CommandMessage.SUPPORT_CONFIRMATION_ERROR.send(sender, params);
			}
		});

		// Returns true at once; the answer reaches the sender later from the async task.
		return true;
	}

}
