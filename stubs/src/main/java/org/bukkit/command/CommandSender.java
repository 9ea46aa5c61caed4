// Stand-in for the Bukkit API type org.bukkit.command.CommandSender (a plain replacement written from its callers, see README).
package org.bukkit.command;

import org.bukkit.permissions.Permissible;

public interface CommandSender extends Permissible {
    void sendMessage(String message);

    String getName();
}
