package com.jallazo.spigot.lib.plugin.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jallazo.spigot.lib.CSRegistry;
import com.jallazo.spigot.lib.command.CommandMessage;
import com.jallazo.spigot.lib.connectors.formatter.JsonFormatter;
import com.jallazo.spigot.lib.params.Params;
import com.jallazo.spigot.lib.placeholders.replacers.PluginConnectionReplacer;
import com.jallazo.spigot.lib.placeholders.replacers.PluginReplacer;
import com.jallazo.spigot.lib.plugin.CSPlugin;
import com.jallazo.spigot.lib.plugin.connection.objects.ConnectionError;
import com.jallazo.spigot.lib.time.TimeType;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpServer;

import standin.MakerApi;
import standin.StandIn;

/**
 * The plugin's web API requests against the stand-in that always refuses: start-up, the version and
 * support commands, their texts past the purchase check, and the authorization check that follows.
 */
public class ConnectionsTest {

	static final String REFUSAL = "status: 403 - This server accepts no licence, stats or support request";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	File settings = new File(CSRegistry.registry().getDataFolder(), "settings.yml");
	HttpServer api;
	StandIn server;

	@After
	public void stop() {
		if (server != null)
			server.stop();
		if (api != null)
			api.stop(0);
		settings.delete();
	}

	/** Waits until a log line holds the text and the player has received that many messages. */
	List<String> await(String text, String player, int received) throws InterruptedException {
		for (int i = 0; i < 100 && (server.output().stream().noneMatch(line -> line.contains(text))
				|| server.received(player).size() < received); i++)
			Thread.sleep(100);
		assertTrue("no log line with: " + text, server.output().stream().anyMatch(line -> line.contains(text)));
		return server.received(player);
	}

	static String plain(String text) {
		return text.replaceAll("[§&].", "");
	}

	@Test
	public void everyRequestIsRefusedAndTheAuthorizationCheckThenDisablesThePlugin() throws Exception {
		api = MakerApi.start(0);
		settings.getParentFile().mkdirs();
		Files.write(settings.toPath(), ("web_api_url: http://127.0.0.1:" + api.getAddress().getPort() + "/api/v1\n")
				.getBytes(StandardCharsets.UTF_8));
		// the minute check below is fired by hand, so the timer's own must not come first
		if (TimeType.MINUTE.millisecondsUntil() < 20000)
			Thread.sleep(TimeType.MINUTE.millisecondsUntil() + 200);

		server = StandIn.start(tmp.getRoot());
		CSPlugin plugin = (CSPlugin) server.loadClasspathPlugin();
		await("An error occurred while attempting to add the plugin connection, " + REFUSAL, "Console", 0);
		assertTrue(plugin.isEnabled());

		server.line("join Alice");
		server.line("op Alice");
		server.clearOutput();
		server.line("as Alice provotes plugin version");
		List<String> got = await("An error occurred while attempting to retrieve the plugin details, " + REFUSAL, "Alice", 1);
		assertEquals("Attempting to retrieve plugin details...", plain(got.get(0)));

		server.clearOutput();
		server.line("as Alice provotes support confirm");
		got = await("An error occurred while attempting to generate a support confirmation URL, " + REFUSAL, "Alice", 1);
		assertEquals(plain(CommandMessage.SUPPORT_CONFIRMATION_ERROR.getStringValue(null)), plain(got.get(0)));

		// the register texts hold placeholders, so under the purchase check they arrive as its notice
		server.clearOutput();
		server.line("as Alice provotes support register Bob#1234");
		got = await("An error occurred while attempting to register for support, " + REFUSAL, "Alice", 2);
		assertEquals(2, got.size());
		assertEquals(CSRegistry.registry().replacer().replace(
				CommandMessage.SUPPORT_REGISTRATION_ERROR_STATUS.getStringValue(null), Params.withRegistry()), got.get(1));

		// past the gate, the refusal fills the register text
		ConnectionError error = new JsonFormatter().toObject(
				"{\"statusCode\":403,\"message\":\"No  support\\n here\"}", ConnectionError.class);
		assertEquals("&cAn error occurred while attempting to register %args2% for support - &7[403] No support here",
				new PluginConnectionReplacer().handleReplace(CommandMessage.SUPPORT_REGISTRATION_ERROR_STATUS.getStringValue(null),
						new Params(error)));

		// the update address is filled before the name it holds
		String header = new PluginReplacer().handleReplace("%plugin_name% %plugin_version% %plugin_latest_update_url%",
				new Params().addParam(CSPlugin.class, plugin));
		assertTrue(header, header.startsWith("ProVotes 1.0.0 https://api.plugin-vendor.example/api/v1/referral/action/cs-plugin-update?plugin=ProVotes&version="));
		assertFalse(header, header.contains("%plugin_latest_version%"));

		// no answer gave an authorization, so the minute check disables the plugin
		CSRegistry.registry().timers().callUpdateEvent(TimeType.MINUTE.toString(), TimeType.MINUTE);
		await("Unable to validate authorization", "Console", 0);
		server.ticks(5);
		assertFalse(plugin.isEnabled());
	}

}
