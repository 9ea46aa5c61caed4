/*
 * Gate that lets the action continue only when its resolved value does not parse as true, and
 * returns STOP otherwise.
 */
package com.jallazo.spigot.lib.action.tasks;

import com.jallazo.spigot.lib.action.TaskStatus;
import com.jallazo.spigot.lib.exception.ActionException;
import com.jallazo.spigot.lib.params.Params;

import lombok.SneakyThrows;

public class AssertFalseTask extends BaseTask {

	public AssertFalseTask() {
		super("assert-false");
	}

	@Override
	public AssertFalseTask getTask(String value, Params params) {
		AssertFalseTask assertFalseTask = new AssertFalseTask();
		assertFalseTask.setValue(value);
		return assertFalseTask;
	}

	@Override
	@SneakyThrows
	public TaskStatus runTask(Params params) {
		boolean requirement;
		
		try {
			// Boolean.parseBoolean gives true only for "true" in any letter case, so "TRUE" stops,
			// while "yes", "1" or an empty string all count as false and continue.
			requirement = Boolean.parseBoolean(getValue(params));
		} catch (NumberFormatException e) {
			throw new ActionException("Unable to run the assert false task as the value '%s' is not a valid boolean", true,
					getValue(params));
		}
		
		return (requirement == false ? TaskStatus.CONTINUE : TaskStatus.STOP);
	}

}
