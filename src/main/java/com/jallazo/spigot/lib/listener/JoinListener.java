/*
 * Warns server operators when the plugin's reported version differs from the running one. On each
 * join by an op, it compares the version in the plugin's details with the version in its
 * description. If they differ, a delayed async task logs a console warning and sends the player a
 * message.
 */
package com.jallazo.spigot.lib.listener;

import com.jallazo.spigot.lib.CSRegistry;
import com.jallazo.spigot.lib.command.CommandMessage;
import com.jallazo.spigot.lib.params.Params;
import com.jallazo.spigot.lib.plugin.CSPlugin;
import com.jallazo.spigot.lib.plugin.connection.objects.PluginDetails;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerJoinEvent;

public class JoinListener extends PluginListener<CSPlugin> {

    public JoinListener(CSPlugin plugin) {
        super(plugin);
        // Registration happens in the constructor, so creating the listener is enough to activate
        // it.
        this.register();
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        if (event.getPlayer() == null || !event.getPlayer().isOp()) {
            return;
        }

        PluginDetails details = this.getPlugin().getDetails(false);
        // Missing details skip the warning, as does an exact version match.
        if (details == null || details.getVersion().contentEquals(this.getPlugin().getDescription().getVersion())) {
            return;
        }

        Player player = event.getPlayer();
        // The params are built before scheduling, so the delayed task reuses them.
        Params params = Params.withRegistry().addParam(this.getPlugin());

        this.getPlugin().tasks().runAsyncTaskLater(() -> {
            // Log a version out of date warning to the console
            this.logger().warn(CSRegistry.registry().replacer().replace(CommandMessage.PLUGIN_VERSION_OUT_OF_DATE.getStringValue(null), params));

            // Send a version out of date message to the player
            CommandMessage.PLUGIN_VERSION_OUT_OF_DATE_JSON.send(player, params);
        }, 5000L);
    }

}
