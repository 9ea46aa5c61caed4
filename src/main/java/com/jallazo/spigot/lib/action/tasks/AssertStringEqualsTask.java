/*
 * Gate that splits its resolved value on '|' into exactly two parts and continues when they match
 * regardless of letter case. A value with any other number of parts throws ActionException.
 */
package com.jallazo.spigot.lib.action.tasks;

import com.jallazo.spigot.lib.action.TaskStatus;
import com.jallazo.spigot.lib.exception.ActionException;
import com.jallazo.spigot.lib.params.Params;

import lombok.SneakyThrows;

public class AssertStringEqualsTask extends BaseTask {

	public AssertStringEqualsTask() {
		super("assert-string-equals");
	}

	@Override
	public AssertStringEqualsTask getTask(String value, Params params) {
		AssertStringEqualsTask assertStringEqualsTask = new AssertStringEqualsTask();
		assertStringEqualsTask.setValue(value);
		return assertStringEqualsTask;
	}

	@Override
	@SneakyThrows
	public TaskStatus runTask(Params params) {
		String value = getValue(params);
		
		// Trailing empty parts are dropped, so "abc|" gives one part and throws here rather than
		// comparing against an empty string.
		String[] values = value.split("\\|");
		if (values.length != 2) {
			throw new ActionException("Unable to run the assert string equals task as the value '%s' doesn't match the required format", true, value);
		}
		
		// The match ignores case, so "Yes|yes" continues and "yes|no" stops. Nothing is trimmed,
		// so "a| a" stops.
		return (values[0].equalsIgnoreCase(values[1]) ? TaskStatus.CONTINUE : TaskStatus.STOP);
		
		
	}

}
