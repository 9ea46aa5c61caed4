/*
 * Gate that reads a resolved value of the form "left|right", parses both sides as doubles and
 * continues only when the left side is smaller. A value that does not split into exactly two
 * parts, or that has a side which is not a number, throws ActionException rather than stopping.
 */
package com.jallazo.spigot.lib.action.tasks;

import com.jallazo.spigot.lib.action.TaskStatus;
import com.jallazo.spigot.lib.exception.ActionException;
import com.jallazo.spigot.lib.params.Params;

import lombok.SneakyThrows;

public class AssertNumberLessTask extends BaseTask {

	public AssertNumberLessTask() {
		super("assert-number-less");
	}

	@Override
	public AssertNumberLessTask getTask(String value, Params params) {
		AssertNumberLessTask assertNumberLessTask = new AssertNumberLessTask();
		assertNumberLessTask.setValue(value);
		return assertNumberLessTask;
	}

	@Override
	@SneakyThrows
	public TaskStatus runTask(Params params) {
		String value = getValue(params);
		
		// The pipe is escaped because split takes a regex. Trailing empty parts are dropped, so
		// "5|" has one part and fails the format check.
		String[] values = value.split("\\|");
		if (values.length != 2) {
			throw new ActionException("Unable to run the assert number less task as the value '%s' doesn't match the required format", true, value);
		}
		
		try {
			// The comparison is strict: "2|3" continues, while "3|3" and "4|3" stop.
			return (Double.parseDouble(values[0]) < Double.parseDouble(values[1]) ? TaskStatus.CONTINUE : TaskStatus.STOP);
		} catch (NumberFormatException e) {
			throw new ActionException("Unable to run the assert number less task as the value '%s' doesn't contain two valid numbers", false, value);
		}
		
		
	}

}
