package com.jallazo.spigot.lib.plugin.connection;

import com.jallazo.spigot.lib.CSRegistrySetting;
import com.jallazo.spigot.lib.connectors.formatter.JsonFormatter;
import com.jallazo.spigot.lib.connectors.formatter.JsonReadable;
import com.jallazo.spigot.lib.connectors.formatter.JsonWriteable;
import com.jallazo.spigot.lib.connectors.rest.RestConnector;
import com.jallazo.spigot.lib.connectors.rest.RestResponse;
import com.jallazo.spigot.lib.plugin.CSPlugin;
import com.jallazo.spigot.lib.plugin.connection.objects.ConnectionError;
import com.jallazo.spigot.lib.plugin.connection.objects.PluginConnection;
import com.jallazo.spigot.lib.plugin.connection.objects.PluginStats;
import com.jallazo.spigot.lib.plugin.connection.objects.PluginSupport;
import com.jallazo.spigot.lib.plugin.connection.objects.PluginToken;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;
import java.util.function.Supplier;

/**
 * A plugin's requests to the web API at {@link CSRegistrySetting#WEB_API_URL}. The answer to the
 * connection request holds the authorization that the later requests carry; a refused connection
 * leaves it unset. Requests run off the calling thread; refusals and failures are logged.
 */
public class Connections {

	private final CSPlugin plugin;
	private final RestConnector connector;
	private final JsonFormatter formatter = new JsonFormatter();

	/**
	 * This server's address as the web API saw it when the connection was added, null before.
	 */
	private volatile String ip;

	public Connections(CSPlugin plugin) {
		this.plugin = plugin;
		this.connector = new RestConnector(CSRegistrySetting.WEB_API_URL.getStringValue(), 5000, 5000);
	}

	public RestConnector getConnector() {
		return this.connector;
	}

	/**
	 * Tells the web API the plugin has started, and keeps the address and authorization it answers
	 * with.
	 */
	public void addConnection() {
		PluginConnection connection = new PluginConnection(this.plugin, this.ip);
		this.plugin.tasks().runAsync(() -> {
			PluginToken token = read(() -> post("/plugin/connection", connection), PluginToken.class, "add the plugin connection");
			if (token == null) {
				return;
			}
			this.ip = token.getIp();
			this.connector.setAuthorization(token.getToken());
		});
	}

	/**
	 * Sends the server's current stats.
	 */
	public void addStats() {
		PluginStats stats = new PluginStats(this.plugin, this.ip);
		this.plugin.tasks().runAsync(() -> read(() -> post("/plugin/stats", stats), null, "add the plugin stats"));
	}

	/**
	 * The web API's answer holding the plugin's {@link com.jallazo.spigot.lib.plugin.connection.objects.PluginDetails}.
	 */
	public Future<RestResponse> getDetails() {
		return request(() -> this.connector.get("/plugin/details", query()));
	}

	/**
	 * Registers a Discord user name or id, and the player asking if any, for support.
	 */
	public Future<RestResponse> addSupport(String discordUsernameOrId, UUID playerId) {
		PluginSupport support = new PluginSupport(this.plugin, this.ip, discordUsernameOrId, playerId);
		return request(() -> post("/plugin/support", support));
	}

	/**
	 * The web API's answer holding the address ("url") where support is confirmed.
	 */
	public Future<RestResponse> getSupportConfirmation() {
		return request(() -> this.connector.get("/plugin/support/confirmation", query()));
	}

	private Future<RestResponse> request(Supplier<RestResponse> request) {
		return CompletableFuture.supplyAsync(request, this.plugin.tasks()::runAsync);
	}

	private RestResponse post(String endpoint, JsonWriteable body) {
		return this.connector.post(endpoint, this.formatter.toFormattedString(body));
	}

	private String query() {
		try {
			return "plugin=" + URLEncoder.encode(this.plugin.getName(), "UTF-8");
		}
		catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Sends the request and reads a 200 answer as the type (null reads nothing); any other answer
	 * is read as a {@link ConnectionError} and logged, as is a failed request.
	 */
	private <T extends JsonReadable> T read(Supplier<RestResponse> request, Class<T> type, String action) {
		try {
			RestResponse response = request.get();
			int status = response.getConnection().getResponseCode();
			if (status == 200) {
				return type != null ? this.formatter.toObject(response.getResult(), type) : null;
			}
			ConnectionError error = this.formatter.toObject(response.getResult(), ConnectionError.class);
			this.plugin.logger().error("An error occurred while attempting to %s, status: %d - %s", action,
					error != null ? error.getStatusCode() : status, error != null ? error.getMessage() : "n/a");
		}
		catch (Exception exception) {
			this.plugin.logger().error("An error occurred while attempting to %s - %s", action, exception.toString());
		}
		return null;
	}

}
