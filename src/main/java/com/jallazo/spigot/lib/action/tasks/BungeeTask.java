/*
 * Moves a player to another server behind a BungeeCord proxy. It sends a plugin message on the
 * "BungeeCord" channel through that player's connection, naming the resolved task value as the
 * target server. A registered plugin from the registry must act as the sender; without one the
 * task throws ActionException. After the message is sent the task returns STOP.
 */
package com.jallazo.spigot.lib.action.tasks;

import com.jallazo.spigot.lib.CSRegistry;
import com.jallazo.spigot.lib.action.TaskStatus;
import com.jallazo.spigot.lib.exception.ActionException;
import com.jallazo.spigot.lib.params.Params;
import com.jallazo.spigot.lib.plugin.CSPlugin;
import com.google.common.io.ByteArrayDataOutput;
import com.google.common.io.ByteStreams;

import lombok.SneakyThrows;

import org.bukkit.entity.Player;

public class BungeeTask extends OnlinePlayerTask {

	public BungeeTask() {
		super("bungee", null);
	}
	
	public BungeeTask(Player player) {
		super("bungee", player);
	}

	@Override
	public BungeeTask getTask(String value, Params params) {
		BungeeTask bungeeTask = new BungeeTask(params.getParam(Player.class));
		bungeeTask.setValue(value);
		return bungeeTask;
	}

	@Override
	@SneakyThrows
	public TaskStatus runTask(Params params) {
		Player player = this.getPlayer(params);
		
		// sendPluginMessage needs a Plugin as the source of the message, so the task fails early
		// when the registry offers none.
		CSPlugin plugin = CSRegistry.registry().anyPlugin(true);
		if (plugin == null) {
			throw new ActionException("Unable to run bungee task for '%s' as no registered plugin is available to send the message", false, player.getName());
		}
		
		// Ask the proxy to move the player to the named server
		ByteArrayDataOutput out = ByteStreams.newDataOutput();
		// The order matters: the subchannel string must be written first, followed by the server
		// name.
		out.writeUTF("Connect");
		out.writeUTF(getValue(params));

		player.sendPluginMessage(plugin, "BungeeCord", out.toByteArray());
		
		return TaskStatus.STOP;
	}


}
