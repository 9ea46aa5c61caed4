/*
 * Gate that reads a resolved value of the form "left|right", parses both sides as doubles and
 * continues only when they are equal. A value that does not have exactly two parts, or that has a
 * side which is not a number, throws ActionException instead of returning STOP.
 */
package com.jallazo.spigot.lib.action.tasks;

import com.jallazo.spigot.lib.action.TaskStatus;
import com.jallazo.spigot.lib.exception.ActionException;
import com.jallazo.spigot.lib.params.Params;

import lombok.SneakyThrows;

public class AssertNumberEqualsTask extends BaseTask {

	public AssertNumberEqualsTask() {
		super("assert-number-equals");
	}

	@Override
	public AssertNumberEqualsTask getTask(String value, Params params) {
		AssertNumberEqualsTask assertNumberEqualsTask = new AssertNumberEqualsTask();
		assertNumberEqualsTask.setValue(value);
		return assertNumberEqualsTask;
	}

	@Override
	@SneakyThrows
	public TaskStatus runTask(Params params) {
		String value = getValue(params);
		
		// The pipe is escaped because split takes a regex. Trailing empty parts are dropped, so
		// "5|" yields one part and fails this check, as "1|2|3" does.
		String[] values = value.split("\\|");
		if (values.length != 2) {
			throw new ActionException("Unable to run the assert number equals task as the value '%s' doesn't match the required format", true, value);
		}
		
		try {
			// The comparison is numeric, so "3|3.0" continues and "3|3.1" stops.
			return (Double.parseDouble(values[0]) == Double.parseDouble(values[1]) ? TaskStatus.CONTINUE : TaskStatus.STOP);
		} catch (NumberFormatException e) {
			throw new ActionException("Unable to run the assert number equals task as the value '%s' doesn't contain two valid numbers", false, value);
		}
		
		
	}

}
