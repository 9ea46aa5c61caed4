package com.jallazo.spigot.lib;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import standin.MakerApi;

/**
 * Before the tests of each test JVM: the refusing stand-in of the maker's web API on a free
 * loopback port, and the library's web_api_url setting pointing at it, so that no test reaches
 * the address the code names. As the refused authorization disables a plug-in at each full
 * minute, the run also starts early enough in a minute for a short test class to end before it.
 */
public class RefusingWebApi extends RunListener {

	@Override
	public void testRunStarted(Description description) throws Exception {
		int port = MakerApi.start(0).getAddress().getPort();
		File classes = new File(CSRegistry.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		File settings = new File(classes.getParentFile(), "CS-API/settings.yml");
		settings.getParentFile().mkdirs();
		YamlConfiguration yaml = YamlConfiguration.loadConfiguration(settings);
		yaml.set("web_api_url", "http://127.0.0.1:" + port + "/api/v1");
		yaml.save(settings);

		long left = 60000 - System.currentTimeMillis() % 60000;
		if (left < 15000) Thread.sleep(left + 500);
	}
}
