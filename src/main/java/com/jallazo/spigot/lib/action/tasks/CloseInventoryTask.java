/*
 * Closes the inventory view of the player taken from the params and then continues. The close
 * itself is handed to the registry's runSync. getTask binds the new instance to the Player found
 * in the params at build time.
 */
package com.jallazo.spigot.lib.action.tasks;

import com.jallazo.spigot.lib.CSRegistry;
import com.jallazo.spigot.lib.action.TaskStatus;
import com.jallazo.spigot.lib.params.Params;

import org.bukkit.entity.Player;

public class CloseInventoryTask extends OnlinePlayerTask {

	public CloseInventoryTask() {
		super("close-inventory", null);
	}
	
	public CloseInventoryTask(Player player) {
		super("close-inventory", player);
	}

	@Override
	public CloseInventoryTask getTask(String value, Params params) {
		CloseInventoryTask closeInventoryTask = new CloseInventoryTask(params.getParam(Player.class));
		closeInventoryTask.setValue(value);
		return closeInventoryTask;
	}

	@Override
	public TaskStatus runTask(Params params) {
		final Player player = getPlayer(params);
		
		// Bukkit inventory calls belong on the main server thread, hence runSync. The player is
		// final so the lambda can capture it.
		CSRegistry.registry().tasks().runSync(() -> {
			player.closeInventory();
		});
		
		return TaskStatus.CONTINUE;
	}


}
