/*
 * Sends the task value to the action bar of every online player and then continues. getTask builds
 * a fresh instance that holds the raw value, and runTask resolves that value once for each
 * recipient.
 */
package com.jallazo.spigot.lib.action.tasks;

import com.jallazo.spigot.lib.action.TaskStatus;
import com.jallazo.spigot.lib.compatibility.Compatibility;
import com.jallazo.spigot.lib.params.Params;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class ActionbarBroadcastTask extends BaseTask {

	public ActionbarBroadcastTask() {
		super("actionbar-broadcast");
	}

	@Override
	public ActionbarBroadcastTask getTask(String value, Params params) {
		ActionbarBroadcastTask actionbarBroadcastTask = new ActionbarBroadcastTask();
		actionbarBroadcastTask.setValue(value);
		return actionbarBroadcastTask;
	}

	@Override
	public TaskStatus runTask(Params params) {
		for (Player player : Bukkit.getServer().getOnlinePlayers()) {
			// The current player is added to the params before the value is resolved, so
			// placeholders tied to a player resolve against this recipient.
			Compatibility.current().sendAction(player, getValue(params.addParam(player)));
		}
		return TaskStatus.CONTINUE;
	}


}
