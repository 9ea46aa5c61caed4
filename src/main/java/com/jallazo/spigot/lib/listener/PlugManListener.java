/*
 * Stops PlugMan commands that target this plugin. Player commands and console commands both go
 * through one matcher. A match cancels the command and sends the sender a not-allowed message.
 */
package com.jallazo.spigot.lib.listener;

import com.jallazo.spigot.lib.command.CommandMessage;
import com.jallazo.spigot.lib.params.Params;
import com.jallazo.spigot.lib.plugin.CSPlugin;

import java.util.regex.Pattern;

import org.bukkit.command.CommandSender;
import org.bukkit.event.Cancellable;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.server.ServerCommandEvent;

public class PlugManListener extends PluginListener<CSPlugin> {

    /**
     * Compiled once in the constructor from the plugin's name.
     */
    private Pattern plugmanCommandPattern;

    public PlugManListener(CSPlugin plugin) {
        super(plugin);
        this.register();

        // Case-insensitive and found anywhere in the text: "plugman" followed later by the plugin
        // name, or by whitespace and "all". For example, "/PlugMan reload Name" and "plugman
        // unload all" match, while "/plugman list" does not.
        this.plugmanCommandPattern = Pattern.compile("/?plugman.*(" + plugin.getName() + "|\\s+all)"
            , Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    }

    /**
     * LOWEST priority runs this before other handlers, and ignoreCancelled skips commands that are
     * already cancelled.
     */
    @EventHandler(priority = EventPriority.LOWEST, ignoreCancelled = true)
    public void onPlayerCommand(PlayerCommandPreprocessEvent event){
        this.handleMatchingCommand(event.getPlayer(), event.getMessage(), event);
    }

    @EventHandler(priority = EventPriority.LOWEST, ignoreCancelled = true)
    public void onServerCommand(ServerCommandEvent event) {
        this.handleMatchingCommand(event.getSender(), event.getCommand(), event);
    }

    private void handleMatchingCommand(CommandSender sender, String message, Cancellable event) {
        if (!this.plugmanCommandPattern.matcher(message).find()) {
            return;
        }

        // Cancelling the event keeps the command from running.
        event.setCancelled(true);

        Params params = new Params(sender, this.getPlugin());
        CommandMessage.COMMAND_PLUGMAN_NOT_ALLOWED.send(sender, params);
    }

}
