/*
 * Fills server placeholders from the Bukkit server: message of the day, player limit, version
 * string and, on newer servers, the online player count.
 */
package com.jallazo.spigot.lib.placeholders.replacers;

import com.jallazo.spigot.lib.compatibility.Compatibility;
import com.jallazo.spigot.lib.compatibility.CompatibilityVersion;
import com.jallazo.spigot.lib.params.Params;

import org.bukkit.Bukkit;
import org.bukkit.Server;

/**
 * Replaces placeholders related to the {@link Server} that the plugin is hosted on.
 */
public class ServerReplacer extends BasePlaceholderReplacer {
    
	public ServerReplacer() {
		super("server", true, true);
	}

	@Override
	public String handleReplace(String original, Params params) {
		Server server = Bukkit.getServer();
		
		original = strReplace(original, "motd", server.getMotd());
		original = strReplace(original, "max_players", server.getMaxPlayers());
		original = strReplace(original, "version", server.getVersion());
		
		// player_count is written only on v1_8_R1 or later, where the code calls size() on
		// getOnlinePlayers; on older versions the placeholder is left unchanged.
		if (Compatibility.current().getVersion().atLeast(CompatibilityVersion.v1_8_R1)) {
			original = strReplace(original, "player_count", server.getOnlinePlayers().size());
		}
		
		return original;
	}
    
}
