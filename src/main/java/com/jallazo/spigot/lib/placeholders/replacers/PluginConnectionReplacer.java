package com.jallazo.spigot.lib.placeholders.replacers;

import com.jallazo.spigot.lib.params.Params;
import com.jallazo.spigot.lib.plugin.connection.objects.ConnectionError;

/**
 * Replaces the placeholders of the plugin's web API answers: %status_code% and %error_message%
 * from a {@link ConnectionError} parameter, and %support_confirmation_url% from the parameter of
 * that name.
 */
public class PluginConnectionReplacer extends BasePlaceholderReplacer {

	public static final String SUPPORT_CONFIRMATION_URL = "support_confirmation_url";

	public PluginConnectionReplacer() {
		super("plugin_connection", true, true);
	}

	@Override
	public String getPrefix() {
		return "";
	}

	@Override
	public String handleReplace(String original, Params params) {
		if (params.hasRequiredParams(ConnectionError.class)) {
			ConnectionError error = params.getParam(ConnectionError.class);

			original = strReplace(original, "status_code", error.getStatusCode());
			original = strReplace(original, "error_message", error.getMessage());
		}

		if (params.hasRequiredParams(SUPPORT_CONFIRMATION_URL)) {
			original = strReplace(original, SUPPORT_CONFIRMATION_URL, params.getParam(SUPPORT_CONFIRMATION_URL, String.class));
		}

		return original;
	}

}
