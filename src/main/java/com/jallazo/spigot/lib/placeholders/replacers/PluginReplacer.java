package com.jallazo.spigot.lib.placeholders.replacers;

import com.jallazo.spigot.lib.params.Params;
import com.jallazo.spigot.lib.plugin.CSPlugin;
import com.jallazo.spigot.lib.plugin.CSPluginSetting;
import com.jallazo.spigot.lib.plugin.connection.objects.PluginDetails;

/**
 * Replaces placeholders related to the {@link CSPlugin} parameter.
 */
public class PluginReplacer extends BasePlaceholderReplacer {

	public PluginReplacer() {
		super("plugin", true, false, CSPlugin.class);
	}

	@Override
	public String handleReplace(String original, Params params) {
		final CSPlugin plugin = params.getParam(CSPlugin.class);

		// The update url comes first, as its setting holds name and latest version placeholders.
		original = strReplace(original, "latest_update_url",
				CSPluginSetting.LATEST_UPDATE_URL.get(plugin.getSettings(), String.class));
		original = strReplace(original, "name", plugin.getName());
		original = strReplace(original, "version", plugin.getDescription().getVersion());
		original = strReplace(original, "documentation_url",
				CSPluginSetting.DOCUMENTATION_URL.get(plugin.getSettings(), String.class));

		// The latest version is looked up only when the text asks for it, as an uncached lookup
		// asks the web API.
		if (original.contains("%plugin_latest_version%")) {
			PluginDetails details = plugin.getDetails(false);
			original = strReplace(original, "latest_version", details != null ? details.getVersion() : null);
		}

		return original;
	}

}
