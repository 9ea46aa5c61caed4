/*
 * Writes a locale file with one command text and one list before the plug-in starts, then checks
 * how CommandMessage and LocaleReplacer read it. A text in the file wins over the built-in one
 * whatever the case of the locale code. A locale with no file falls back to the built-in default,
 * and sending to a player leaves colour codes in the text. The file sits in the registry's data
 * folder, which outlives the server, so stop deletes it.
 */
package com.jallazo.spigot.lib.plugin.language;

import static org.junit.Assert.assertEquals;

import com.jallazo.spigot.lib.CSRegistry;
import com.jallazo.spigot.lib.command.CommandMessage;
import com.jallazo.spigot.lib.params.Params;
import com.jallazo.spigot.lib.placeholders.replacers.LocaleReplacer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.StandIn;

/**
 * Texts from CS-API/locale/en_us.yml, with the built-in text where the file has none.
 */
public class LocaleTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	StandIn server;
	File file = new File(CSRegistry.registry().getDataFolder(), "locale/en_us.yml");

	@After
	public void stop() {
		if (server != null)
			server.stop();
		file.delete();
	}

	@Test
	public void commandMessageFromFileElseDefault() throws Exception {
		file.getParentFile().mkdirs();
		// 'no' is quoted so YAML reads it as the key no, not the boolean false; greeting is a
		// list, used to show that the replacer skips lists.
		Files.write(file.toPath(), ("command:\n  'no':\n    databases: '&cDatabases are down'\n"
				+ "greeting:\n- Hello\n- there\n").getBytes(StandardCharsets.UTF_8));
		// The file is already on disk when the plug-in loads.
		server = StandIn.start(tmp.getRoot());
		server.loadClasspathPlugin();

		assertEquals("&cDatabases are down", CommandMessage.COMMAND_NO_DATABASES.getStringValue(null));
		// EN_US in upper case still finds the en_us file.
		assertEquals("&cDatabases are down", CommandMessage.COMMAND_NO_DATABASES.getStringValue("EN_US"));
		// de_de has no file, so the built-in default entry is returned.
		assertEquals(CommandMessage.COMMAND_NO_CONSOLE.getDefaultEntry().getValue(),
				CommandMessage.COMMAND_NO_CONSOLE.getStringValue("de_de"));

		server.line("join Alice");
		server.clearOutput();
		server.sync(() -> CommandMessage.COMMAND_NO_DATABASES.send(server.player("Alice"), null));
		// The received line carries § colour codes for the &c; removing each § and the character
		// after it leaves the plain text.
		assertEquals("Databases are down", server.received("Alice").get(0).replaceAll("§.", ""));

		// %locale_string=<id>% takes a single text; for a list or a missing id the placeholder stays
		LocaleReplacer replacer = new LocaleReplacer();
		// The dotted id command.no.databases follows the nested YAML keys down to the single text.
		assertEquals("say &cDatabases are down", replacer.handleReplace("say %locale_string=command.no.databases%", Params.withRegistry()));
		assertEquals("%locale_string=greeting% %locale_string=nothing%",
				replacer.handleReplace("%locale_string=greeting% %locale_string=nothing%", Params.withRegistry()));
	}
}
