package com.jallazo.spigot.lib.command;

import java.util.Comparator;

/**
 * Compares two {@link CSPluginCommand}s by their number of
 * required arguments so that commands with more arguments take
 * precedent over other commands.
 */
public class CommandComparator implements Comparator<CSPluginCommand<?>> {

    /**
     * Compares the given {@link CSPluginCommand}s.
     *
     * @param command       The main command to compare.
     * @param other The other command to compare.
     * @return The difference in amounts of required arguments.
     */
    @Override
    public int compare(CSPluginCommand<?> command, CSPluginCommand<?> other) {
        // Sorts by required-arg count, highest first, with null counting as zero. For example, 2
        // args against 0 gives 0 - 2 = -2, so the 2-arg command comes first.
        return (other.getRequiredArgs() != null ? other.getRequiredArgs().length : 0)
                - (command.getRequiredArgs() != null ? command.getRequiredArgs().length : 0);
    }
}
