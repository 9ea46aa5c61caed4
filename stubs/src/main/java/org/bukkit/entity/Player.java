// Stand-in for the Bukkit API type org.bukkit.entity.Player (a plain replacement written from its callers, see README).
package org.bukkit.entity;

import java.net.InetSocketAddress;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

public interface Player extends HumanEntity, OfflinePlayer, CommandSender {
    InetSocketAddress getAddress();

    String getDisplayName();

    float getExhaustion();

    float getExp();

    int getFoodLevel();

    int getLevel();

    String getLocale();

    float getSaturation();

    boolean performCommand(String command);

    void playSound(Location location, Sound sound, float volume, float pitch);

    void sendPluginMessage(Plugin source, String channel, byte[] message);

    void updateInventory();
}
