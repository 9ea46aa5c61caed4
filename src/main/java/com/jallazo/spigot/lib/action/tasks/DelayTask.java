/*
 * Pauses the action by passing a duration, parsed from the resolved value, to the registry's
 * sleep, and then continues.
 */
package com.jallazo.spigot.lib.action.tasks;

import com.jallazo.spigot.lib.CSRegistry;
import com.jallazo.spigot.lib.action.TaskStatus;
import com.jallazo.spigot.lib.params.Params;

public class DelayTask extends BaseTask {

	public DelayTask() {
		super("delay");
	}

	@Override
	public DelayTask getTask(String value, Params params) {
		DelayTask delayTask = new DelayTask();
		delayTask.setValue(value);
		return delayTask;
	}

	@Override
	public TaskStatus runTask(Params params) {
		String value = getValue(params);
		
		// The delay stays at 500 ms when the value is empty or the number does not parse.
		long time = 500;
		
		try {
			// A trailing m or M means milliseconds; anything else means seconds. So "250m" sleeps
			// 250 ms and "3" sleeps 3000 ms. An empty value makes substring(-1) throw
			// StringIndexOutOfBoundsException, which the catch below handles.
			boolean millis = value.substring(value.length() - 1).equalsIgnoreCase("m");
			
			if (millis) {
				value = value.substring(0, value.length() - 1);
			}
			
			time = Long.parseLong(value);
			time *= (millis ? 1 : 1000);
			
			if (time <= 0) {
				throw new NumberFormatException();
			}
		} catch (NumberFormatException | StringIndexOutOfBoundsException e) {
			CSRegistry.registry().logger().warn("Defaulting delay task duration to 0.5s as the value '%s' is not a valid number", value);
		}
		
		CSRegistry.registry().tasks().sleep(time);
		
		return TaskStatus.CONTINUE;
		
	}

}
