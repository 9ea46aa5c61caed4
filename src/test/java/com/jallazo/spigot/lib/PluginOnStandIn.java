package com.jallazo.spigot.lib;

import com.jallazo.spigot.lib.plugin.CSPlugin;

import org.bukkit.entity.Player;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.rules.TemporaryFolder;

import standin.StandIn;

/**
 * The plug-in on the library, on the stand-in server, with Alice online: one server for a test class.
 */
public abstract class PluginOnStandIn {

	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	protected static StandIn server;
	protected static CSPlugin plugin;
	protected static Player alice;

	@BeforeClass
	public static void start() throws Exception {
		// the refused authorization disables the plug-in at each full minute, so start early in one
		long left = 60000 - System.currentTimeMillis() % 60000;
		if (left < 15000) Thread.sleep(left + 500);
		server = StandIn.start(tmp.getRoot());
		plugin = (CSPlugin) server.loadClasspathPlugin();
		server.line("join Alice");
		alice = server.player("Alice");
	}

	@AfterClass
	public static void stop() {
		server.stop();
	}
}
