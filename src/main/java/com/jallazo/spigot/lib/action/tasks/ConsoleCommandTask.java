/*
 * Runs the resolved task value as a server command from the console sender, scheduled through
 * runSync, and then continues.
 */
package com.jallazo.spigot.lib.action.tasks;

import com.jallazo.spigot.lib.CSRegistry;
import com.jallazo.spigot.lib.action.TaskStatus;
import com.jallazo.spigot.lib.params.Params;

import org.bukkit.Bukkit;

public class ConsoleCommandTask extends BaseTask {

	public ConsoleCommandTask() {
		super("console-command");
	}

	@Override
	public ConsoleCommandTask getTask(String value, Params params) {
		ConsoleCommandTask consoleCommandTask = new ConsoleCommandTask();
		consoleCommandTask.setValue(value);
		return consoleCommandTask;
	}

	@Override
	public TaskStatus runTask(Params params) {
		// The value is resolved before scheduling, so the lambda captures the finished command
		// text rather than the template and the params.
		final String value = getValue(params);
		
		CSRegistry.registry().tasks().runSync(() -> {
			Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), value);
		});

		return TaskStatus.CONTINUE;
	}


}
