/*
 * Writes lines to a.txt in a temporary folder, loads it as a TextFile and checks lookups and
 * updates by key. The file helper calls loadContents before returning, ahead of any get or set.
 * The tests check that a key matches only its own line, and that setting a list rewrites its item
 * lines while leaving the other lines alone.
 */
package com.jallazo.spigot.lib.file.files;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A .txt config file: key=value lines and lists of "- item" lines under a bare key line.
 */
public class TextFileTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	TextFile file(String... lines) throws Exception {
		Files.write(new File(tmp.getRoot(), "a.txt").toPath(), String.join("\n", lines).getBytes(StandardCharsets.UTF_8));
		TextFile file = new TextFile(tmp.getRoot().getPath(), "a.txt", null, null);
		file.loadContents();
		return file;
	}

	@Test
	public void aKeyFindsOnlyItsOwnLineNotALongerKey() throws Exception {
		// max and name are prefixes of maxSize and names, which come first, so a prefix match
		// would hit the wrong line.
		TextFile file = file("maxSize=3", "names=x", "max=1", "name", "- a");

		file.set("max", 5);

		assertEquals("3", file.getString("maxSize"));
		assertEquals("5", file.getString("max"));
		// The bare name line owns the "- a" item, even though names=x comes earlier.
		assertEquals(Arrays.asList("a"), file.getStringList("name"));
	}

	@Test
	public void settingAListReplacesItsItemsAndLeavesTheCallersList() throws Exception {
		TextFile file = file("names", "- a", "- b", "other=1");
		List<String> names = Arrays.asList("c", "d");

		file.set("names", names);

		assertEquals(Arrays.asList("c", "d"), file.getStringList("names"));
		// The caller's list is unchanged after set.
		assertEquals(Arrays.asList("c", "d"), names);
		assertEquals("1", file.getString("other"));
	}
}
