/*
 * Relays received votes to other Votifier servers. loadForwarders reads the host, port and public
 * key of each entry under servers in forwarder.yml, and forward builds one plain-text vote block
 * and sends it to each server on its own async task. send decodes the key, encrypts the block
 * through VotifierHook, connects, reads the greeting line and writes the encrypted bytes. Failures
 * are logged per server, so one unreachable server does not stop the others.
 */
package com.jallazo.provotes.managers;

import com.jallazo.provotes.ProVotes;
import com.jallazo.spigot.lib.CSRegistry;
import com.jallazo.spigot.lib.hook.hooks.VotifierHook;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import lombok.AllArgsConstructor;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Sends each vote on to the servers of forwarder.yml as Votifier receives votes: after the
 * server's "VERSION" line, one block of "VOTE", site, player, address and timestamp lines,
 * encrypted with that server's public key.
 */
public class ForwarderManager {

	private ProVotes plugin = CSRegistry.registry().plugin(ProVotes.class);

	private List<Server> servers = new ArrayList<>();

	public void loadForwarders() {
		YamlConfiguration file = plugin.getForwarderFile();
		// Built in a local list and swapped in whole, so a forward already running keeps iterating
		// the old list.
		List<Server> servers = new ArrayList<>();
		ConfigurationSection section = file.getConfigurationSection("servers");
		if (section != null) {
			for (String name : section.getKeys(false)) {
				String path = "servers." + name + ".";
				// A missing port reads as 0 and a missing host or key as null. Each then fails
				// inside that server's send, where the failure is caught and logged.
				servers.add(new Server(name, file.getString(path + "host"), file.getInt(path + "port"), file.getString(path + "key")));
			}
		}
		this.servers = servers;
	}

	public void forward(String service, String username, String address, String timestamp) {
		// Encoded once and shared by all the tasks, which only read it.
		final byte[] block = ("VOTE\n" + service + "\n" + username + "\n" + address + "\n" + timestamp + "\n")
				.getBytes(StandardCharsets.UTF_8);
		for (final Server server : this.servers) {
			// One async task per server, so a slow server holds up neither the others nor the
			// calling thread.
			Bukkit.getScheduler().runTaskAsynchronously(plugin, new Runnable() {
				@Override
				public void run() {
					try {
						send(server, block);
					} catch (Exception e) {
						plugin.getLogger().warning("Couldn't forward a vote to " + server.name + ": " + e);
					}
				}
			});
		}
	}

	private void send(Server server, byte[] block) throws Exception {
		PublicKey key = KeyFactory.getInstance("RSA")
				.generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(server.key.replaceAll("\\s", ""))));
		byte[] encrypted = VotifierHook.getHook().encrypt(block, key);

		try (Socket socket = new Socket()) {
			// The 5000 ms limit applies to connecting, and setSoTimeout applies it to the greeting
			// read as well.
			socket.connect(new InetSocketAddress(server.host, server.port), 5000);
			socket.setSoTimeout(5000);
			// The server greets with its version before it reads the vote
			new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8)).readLine();
			OutputStream out = socket.getOutputStream();
			out.write(encrypted);
			out.flush();
		}
	}

	@AllArgsConstructor
	private static class Server {
		private final String name;
		private final String host;
		private final int port;
		private final String key;
	}
}
