// Stand-in for the Bukkit API type org.bukkit.plugin.messaging.Messenger (a plain replacement written from its callers, see README).
package org.bukkit.plugin.messaging;

import org.bukkit.plugin.Plugin;

public interface Messenger {
    void registerOutgoingPluginChannel(Plugin plugin, String channel);
}
