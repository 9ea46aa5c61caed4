// Stand-in for the Bukkit API type org.bukkit.command.ConsoleCommandSender (a plain replacement written from its callers, see README).
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
}
