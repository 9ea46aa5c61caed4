// Stand-in for the Bukkit API type org.bukkit.Server (a plain replacement written from its callers, see README).
package org.bukkit;

import java.util.Collection;
import java.util.UUID;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Declares only a subset of the Bukkit Server methods, so an implementation needs just these.
 */
public interface Server {
    int broadcastMessage(String message);

    boolean dispatchCommand(CommandSender sender, String commandLine);

    Collection<? extends Player> getOnlinePlayers();

    int getMaxPlayers();

    Messenger getMessenger();

    String getMotd();

    OfflinePlayer getOfflinePlayer(String name);

    OfflinePlayer getOfflinePlayer(UUID id);

    Player getPlayer(String name);

    Player getPlayer(UUID id);

    PluginManager getPluginManager();

    int getPort();

    ServicesManager getServicesManager();

    String getVersion();

    BukkitScheduler getScheduler();

    Logger getLogger();

    boolean isPrimaryThread();

    ConsoleCommandSender getConsoleSender();

    Inventory createInventory(InventoryHolder owner, int size, String title);

    World getWorld(String name);

    boolean getOnlineMode();

    java.io.File getWorldContainer();
}
