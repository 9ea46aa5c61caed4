/*
 * Gate that lets the action continue only when its resolved value parses as true, and returns STOP
 * otherwise.
 */
package com.jallazo.spigot.lib.action.tasks;

import com.jallazo.spigot.lib.action.TaskStatus;
import com.jallazo.spigot.lib.exception.ActionException;
import com.jallazo.spigot.lib.params.Params;

import lombok.SneakyThrows;

public class AssertTrueTask extends BaseTask {

	public AssertTrueTask() {
		super("assert-true");
	}

	@Override
	public AssertTrueTask getTask(String value, Params params) {
		AssertTrueTask assertTrueTask = new AssertTrueTask();
		assertTrueTask.setValue(value);
		return assertTrueTask;
	}

	@Override
	@SneakyThrows
	public TaskStatus runTask(Params params) {
		boolean requirement;
		
		try {
			// Boolean.parseBoolean gives true only for "true" in any letter case, so "True"
			// continues, while "yes", "1" or an empty string count as false and stop.
			requirement = Boolean.parseBoolean(getValue(params));
		} catch (NumberFormatException e) {
			throw new ActionException("Unable to run the assert true task as the value '%s' is not a valid boolean", true,
					getValue(params));
		}
		
		return (requirement == true ? TaskStatus.CONTINUE : TaskStatus.STOP);
	}

}
