/*
 * Starts an HTTP server on a free loopback port whose handler records each request as its method,
 * URI and body text, then sends requests through RestConnector and checks the recorded strings.
 * Reading each response code waits for the answer, so the handler has recorded the request before
 * the received list is read.
 */
package com.jallazo.spigot.lib.connectors.rest;

import static org.junit.Assert.assertEquals;

import com.jallazo.spigot.lib.connectors.formatter.JsonBuilder;

import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

/** Requests of the web API connector against a small server on the loopback address. */
public class RestConnectorTest {

	/**
	 * Stopped after each test, so every test must create it.
	 */
	HttpServer api;
	List<String> received = new ArrayList<>();

	@After
	public void stop() {
		api.stop(0);
	}

	@Test
	public void postSendsItsJsonBodyAsUtf8AndDeleteAddsItsQuery() throws Exception {
		// Port 0 lets the system pick a free port, which the connector's base address reads back
		// from getAddress.
		api = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		api.createContext("/", exchange -> {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			try (InputStream in = exchange.getRequestBody()) {
				for (int b; (b = in.read()) >= 0; )
					body.write(b);
			}
			received.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body.toString("UTF-8"));
			// A length of -1 sends the 200 with no response body.
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		api.start();
		RestConnector connector = new RestConnector("http://127.0.0.1:" + api.getAddress().getPort(), 5000, 5000);

		// Mixes a non-ASCII letter, quotes, a backslash and CJK characters, so JSON escaping and
		// UTF-8 encoding must both survive the round trip.
		String name = "Zoë \"the\" \\ 日本";
		connector.post("/stats", new JsonBuilder().addJsonField("name", name).build()).getConnection().getResponseCode();
		// Drops the "POST /stats " prefix, leaving only the body text decoded as UTF-8.
		String body = received.get(0).substring("POST /stats ".length());
		assertEquals(name, JsonParser.parseString(body).getAsJsonObject().get("name").getAsString());

		connector.delete("/support", "{}", "player=Alice").getConnection().getResponseCode();
		// The query is appended after a '?', and the "{}" body is still sent with DELETE.
		assertEquals("DELETE /support?player=Alice {}", received.get(1));
	}
}
