/*
 * Builds the framed comment header placed at the top of config files. A template of rule, name and
 * version, notice and documentation lines is filled in, then each line is centred between a prefix
 * and suffix to a width of 72. The plugin variant first resolves placeholders through the
 * registry's "plugin" replacer. The final step substitutes any placeholders still left with the
 * library's own name, the registry version and the documentation address.
 */
package com.jallazo.spigot.lib.file;

import com.jallazo.spigot.lib.CSRegistry;
import com.jallazo.spigot.lib.params.Params;
import com.jallazo.spigot.lib.placeholders.PlaceholderReplacer;
import com.jallazo.spigot.lib.placeholders.PlaceholderString;
import com.jallazo.spigot.lib.plugin.CSPlugin;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

public class FileHeader {

	private static final int LINE_LENGTH = 72;

	private static final String LINE_HEADER = repeatedCharacter('-', LINE_LENGTH);

	private static final String DOCUMENTATION_URL = "https://northwind.example/docs/spigot-plugins/cs-api";

	/**
	 * The trailing null becomes an empty string with no frame, so the header ends with a bare
	 * line.
	 */
	private static final List<String> DEFAULT_LINES = Arrays.asList(
		LINE_HEADER,
		"",
		"%plugin_name% Version %plugin_version%",
		"",
		"Copyright Northwind Labs 2017-2021. All rights reserved.",
		"The software is provided as is without warranty of any kind.",
		"",
		LINE_HEADER,
		"",
		"Documentation",
		"%plugin_documentation_url%",
		"",
		LINE_HEADER,
		null);

	public static List<String> generateHeader() {
		return generateHeader(DEFAULT_LINES, "# ", " #", LINE_LENGTH);
	}

	public static List<String> generateHeader(CSPlugin plugin) {
		if (plugin == null)
			return generateHeader();

		Params params = new Params(plugin);
		List<PlaceholderReplacer> placeholders = Collections.singletonList(CSRegistry.registry().replacer().getById("plugin"));

		return generateHeader(DEFAULT_LINES.stream()
				.map(line -> new PlaceholderString(line, false, placeholders).getFormatted(params))
				.collect(Collectors.toList()),
				"# ", " #", LINE_LENGTH);
	}

	public static List<String> generateHeader(List<String> lines, String prepend, String append, int maxlen) {
		return lines.stream()
				.map(s -> {
					if (s == null)
						return "";

					return centeredText(s.replace("%plugin_name%", "CS-API")
							.replace("%plugin_version%", CSRegistry.registry().getVersion())
							.replace("%plugin_documentation_url%", DOCUMENTATION_URL), prepend, append, maxlen);
				})
				.collect(Collectors.toList());
	}

	private static String repeatedCharacter(char chr, int length) {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < length; i++)
			builder.append(chr);
		return builder.toString();
	}

	private static String centeredText(String line, String prepend, String append, int maxlen) {
		int extralen = prepend.length() + append.length();
		// The cut keeps lines within the width. A 72-dash rule with "# " and " #" is cut to 68,
		// then becomes "# " + 68 dashes + " #" = 72.
		if ((line.length() + extralen) >= maxlen) {
			line = line.substring(0, (maxlen - extralen));
		}

		StringBuilder builder = new StringBuilder();
		// Example: "Documentation" (13 chars) gives count 29. The loop writes the prefix, jumps i
		// to 2, then adds 26 spaces, so the text starts at column 28, and padding to 70 plus " #"
		// makes 72.
		int count = (maxlen - line.length()) / 2;
		for (int i = 0; i < count; i++) {
			if (i == 0) {
				builder.append(prepend);
				i = prepend.length();
			} else {
				builder.append(" ");
			}
		}

		builder.append(line);

		// Right padding stops where the suffix must begin, so the suffix ends at maxlen when the
		// text is short enough.
		while (builder.length() < (maxlen - append.length()))
			builder.append(" ");

		builder.append(append);

		return builder.toString();
	}
}
