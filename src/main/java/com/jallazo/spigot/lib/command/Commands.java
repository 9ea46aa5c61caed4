package com.jallazo.spigot.lib.command;

import com.jallazo.spigot.lib.CSRegistry;
import com.jallazo.spigot.lib.events.CSCommandEvent;
import com.jallazo.spigot.lib.params.Params;
import com.jallazo.spigot.lib.plugin.CSPlugin;
import com.jallazo.spigot.lib.service.CSService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

/**
 * Acts as the executor and tab completer for every Bukkit command that has a registered
 * implementation. Several implementations, stored by id, may share one command name.
 */
public class Commands extends CSService<String, CSPluginCommand<?>> implements CommandExecutor, TabCompleter {

    private CSPlugin plugin;

    public Commands(CSPlugin plugin) {
        super("commands");

        this.plugin = plugin;
        setLogger(plugin.logger());
    }

    @Override
    protected String getHeaderMessage() {
        return "Loading Commands";
    }

    @Override
    protected String getRegisterMessage(CSPluginCommand<?> command) {
        return String.format("Successfully registered command '%s'", command.getId());
    }

    /**
     * Retrieves all matching {@link CSPluginCommand}s that are
     * applicable to the given args. The list returned
     * will be sorted in preferential order.
     * <p>
     * A {@link CSPluginCommand} is only derived from the
     * given command if the given command matches the
     * implementation and if the args match required
     * args or wildcards.
     *
     * @param command The command to retrieve derivatives from.
     * @param args The args the command came with.
     * @param exact Whether or not the args must match the required args exactly.
     * @return A list of matching {@link CSPluginCommand}s.
     */
    public List<CSPluginCommand<?>> getMatchingCommands(String command, String[] args, boolean exact) {
        // Null required args or null input count as empty. The result is sorted with more required
        // args first, so more specific handlers are tried first in onCommand.
        return getAll().values().stream()
                .filter(implementation -> implementation.getCommand().equalsIgnoreCase(command)
                        && isMatching((implementation.getRequiredArgs() != null) ? implementation.getRequiredArgs() : new String[0],
                        (args != null) ? args : new String[0], exact))
                .sorted(new CommandComparator())
                .collect(Collectors.toList());
    }

    /**
     * Determines whether the required args and the
     * input args match. This method will also check
     * for wildcards ('*') to properly handle the
     * run/execution of the command implementation.
     *
     * @param required The required args.
     * @param input The input args.
     * @param exact Whether or not the args must match the required args exactly.
     * @return Whether the args match.
     */
    private boolean isMatching(String[] required, String[] input, boolean exact) {
        // Exact mode needs at least as many input args as required ones. Extra input args are
        // never checked, so required {"reload"} matches "reload x". Non-exact mode, used for tab
        // completion, lets the last input arg be a prefix: {"reload"} matches "rel", and input
        // shorter than required is allowed. Earlier args must be equal ignoring case, and "*"
        // accepts anything.
        if (exact) {
            // Verify that the length of the input
            // args are sufficient for minimum
            // requirements
            if (required.length > input.length)
                return false;
        }

        // Check each of the args to see if they
        // both equal, are identical
        for (int i = 0; i < input.length && i < required.length; i++) {
            // If required arg is a wildcard then
            // the input argument doesn't
            // matter.
            if (required[i].contentEquals("*"))
                continue;

            // If the current required and input
            // arg aren't the same and this is
            // not the last input argument then
            // input arguments don't match
            if (!(!exact && i == input.length - 1)
                    && !required[i].equalsIgnoreCase(input[i]))
                return false;

            // If the required argument does not
            // at least start with the input
            // argument (iff this is the last
            // argument) then they cannot be
            // matching
            if (!required[i].toLowerCase().startsWith(input[i].toLowerCase()))
                return false;
        }

        return true;
    }

    @Override
    public void register(CSPluginCommand<?> command) {
        if (command == null)
            return;

        // Null when Bukkit does not know the command. The implementation is then neither stored
        // nor reachable.
        PluginCommand cmd = plugin.getCommand(command.getCommand());

        if (cmd == null) {
            logger().warn("Unable to register the '%s' command as it is unrecognized by Spigot/Bukkit", command.getId());
            return;
        }

        // Every implementation of one command goes through this instance, which dispatches among
        // them.
        if (cmd.getExecutor() != this)
            cmd.setExecutor(this);

        super.register(command);
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
        // Tab completions are only offered
        // to players
        if (!(sender instanceof Player))
            return new ArrayList<>();

        Player player = ((Player) sender);

        Set<String> tabCompletions = new HashSet<>();

        // Uses non-exact matching so a half-typed last arg still finds handlers. All allowed
        // handlers add to one shared set, so duplicate completions collapse.
        for (CSPluginCommand<?> cmd : getMatchingCommands(command.getName(), args, false)) {
            if (!cmd.isAllowed(player))
                continue;

            tabCompletions = cmd.getTabComplete(tabCompletions, player, args);
        }

        // Keeps only non-null entries that start with the last typed arg, ignoring case, and sorts
        // them alphabetically.
        return tabCompletions.stream()
                .filter(input -> (input != null) && input
                        .toLowerCase()
                        .startsWith(args[args.length - 1].toLowerCase())
                )
                .sorted()
                .collect(Collectors.toList());
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // The event is dispatched before any matching. A cancelled event returns true, so Bukkit
        // shows no usage text.
        CSCommandEvent event = new CSCommandEvent<>(plugin, sender, command, label, args);

        CSRegistry.registry().dispatchEvent(event);

        // Listeners may cancel the command
        // before any implementation
        // handles it
        if (event.isCancelled())
            return true;

        List<CSPluginCommand<?>> matching = getMatchingCommands(command.getName(), args, true);

        // The first handler in priority order that the sender may not use ends the loop with its
        // unauthorized message, even if a later handler would be allowed. A handler returning
        // false passes control to the next one. If none matches or all return false, the method
        // returns false and Bukkit shows usage.
        for (int i = 0; i < matching.size(); i++) {
            CSPluginCommand<?> cmd = matching.get(i);

            if (!cmd.isAllowed(sender)) {
                // The "args" value joins the input with single spaces and fills the %args%
                // placeholder.
                Params params = Params.withRegistry()
                        .addParam(cmd)
                        .addParam(command)
                        .addParam(sender)
                        .addParam("args", String.join(" ", args));

                cmd.getUnauthorizedMessage().send(sender, params);
                return true;
            }

            if (cmd.execute(sender, command, label, args))
                return true;
        }

        return false;
    }
}
