/*
 * Task with id "abort" that returns TaskStatus.ABORT on every run. getTask copies the configured
 * value onto a fresh instance, but runTask reads neither that value nor the params.
 */
package com.jallazo.spigot.lib.action.tasks;

import com.jallazo.spigot.lib.action.Action;
import com.jallazo.spigot.lib.action.TaskStatus;
import com.jallazo.spigot.lib.params.Params;

public class AbortTask extends BaseTask {
	
	private Action stopAction;

	public AbortTask() {
		super("abort");
	}

	@Override
	public AbortTask getTask(String value, Params params) {
		AbortTask abortTask = new AbortTask();
		abortTask.setValue(value);
		return abortTask;
	}

	@Override
	public TaskStatus runTask(Params params) {
		return TaskStatus.ABORT;
	}


}
