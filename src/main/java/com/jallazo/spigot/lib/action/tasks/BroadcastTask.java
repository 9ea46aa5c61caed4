/*
 * Broadcasts the task value to the whole server in one call, with placeholders resolved against
 * the given params, and then continues.
 */
package com.jallazo.spigot.lib.action.tasks;

import com.jallazo.spigot.lib.action.TaskStatus;
import com.jallazo.spigot.lib.params.Params;

import org.bukkit.Bukkit;

public class BroadcastTask extends BaseTask {

	public BroadcastTask() {
		super("broadcast");
	}

	@Override
	public BroadcastTask getTask(String value, Params params) {
		BroadcastTask broadcastTask = new BroadcastTask();
		broadcastTask.setValue(value);
		return broadcastTask;
	}

	@Override
	public TaskStatus runTask(Params params) {
		Bukkit.getServer().broadcastMessage(getValue(params));
		return TaskStatus.CONTINUE;
	}


}
