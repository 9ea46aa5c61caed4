package com.jallazo.spigot.lib.command;

import com.jallazo.spigot.lib.plugin.CSPlugin;
import com.jallazo.spigot.lib.plugin.PluginBased;
import com.jallazo.spigot.lib.service.Identifiable;
import com.jallazo.spigot.lib.service.Message;
import com.jallazo.spigot.lib.service.Permissible;

import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * One handler for a Bukkit command. Commands picks handlers whose getCommand equals the typed name
 * ignoring case and whose required args match the input. A "*" matches any single argument, and a
 * null array counts as empty. Handlers with more required args are tried first. The first handler
 * that returns true from execute ends the search. A sender failing isAllowed gets
 * getUnauthorizedMessage, and that also ends the search.
 */
public interface CSPluginCommand<T extends CSPlugin> extends PluginBased<T>, Identifiable<String>, Permissible {

    /**
     * This method should return the command that your
     * class is implementing (without the '/').
     *
     * @return The command name being implemented.
     */
    String getCommand();

    /**
     * This method should return the required args
     * that this implementation is handling.
     * <p>
     * Note, an empty arg array will be passed to the
     * command implementation when no arguments are
     * supplied, this can be used to handle the most
     * basic of command implementations.
     *
     * @return The args that this implementation handles.
     */
    String[] getRequiredArgs();

    /**
     * This method is responsible for returning tab
     * completions that will be used when the command
     * implementation is matching.
     * <p>
     * Any new completions shall be added to the given
     * set and it shall be returned for further
     * processing, the given completions set may
     * also contain completions provided by other
     * command implementations.
     *
     * @param completions The current completions.
     * @param player The player tab-completing.
     * @param args The current command args.
     * @return The set of tab completions.
     */
    Set<String> getTabComplete(Set<String> completions, Player player, String[] args);

    /**
     * This method should return what will be sent to
     * recipients if they do not have permission to run
     * the defined command.
     *
     * @return The message sent when recipients are not allowed to run the command.
     * @see Message
     */
    Message getUnauthorizedMessage();

    /**
     * This method is responsible for the execution of
     * the command implementation.
     *
     * @param sender The sender of the command.
     * @param command The command that was executed.
     * @param label The command label.
     * @param args The supplied args.
     * @return Whether or not the command was executed successfully. Note, if <code>false</code> is returned then bukkit will display usage.
     */
    boolean execute(CommandSender sender, Command command, String label, String[] args);
}
