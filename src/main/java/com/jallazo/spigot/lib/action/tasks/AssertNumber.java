/*
 * Gate that continues when the resolved value parses as a double and stops otherwise, without
 * throwing.
 */
package com.jallazo.spigot.lib.action.tasks;

import com.jallazo.spigot.lib.action.TaskStatus;
import com.jallazo.spigot.lib.params.Params;

public class AssertNumber extends BaseTask {

	public AssertNumber() {
		super("assert-number");
	}

	@Override
	public AssertNumber getTask(String value, Params params) {
		AssertNumber assertNumberTask = new AssertNumber();
		assertNumberTask.setValue(value);
		return assertNumberTask;
	}

	@Override
	public TaskStatus runTask(Params params) {
		String value = getValue(params);
		
		try {
			// Double.parseDouble accepts forms such as "3", "-2.5", "1e3" or "NaN", so all of
			// these continue, while "abc" stops.
			Double.parseDouble(value);
			return TaskStatus.CONTINUE;
		} catch (NumberFormatException e) {
			return TaskStatus.STOP;
		}
	}

}
