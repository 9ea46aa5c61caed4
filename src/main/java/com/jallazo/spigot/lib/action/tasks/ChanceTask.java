/*
 * Random gate: the resolved value is a percentage, and the task continues with that probability
 * and stops otherwise.
 */
package com.jallazo.spigot.lib.action.tasks;

import com.jallazo.spigot.lib.CSRegistry;
import com.jallazo.spigot.lib.action.TaskStatus;
import com.jallazo.spigot.lib.params.Params;

public class ChanceTask extends BaseTask {

	// A chance task that will proceed with the remaining tasks x percent of the time
	public ChanceTask() {
		super("chance");
	}

	@Override
	public ChanceTask getTask(String value, Params params) {
		ChanceTask chanceTask = new ChanceTask();
		chanceTask.setValue(value);
		return chanceTask;
	}

	@Override
	public TaskStatus runTask(Params params) {
		String value = getValue(params);
		
		// The chance stays at 100 when the value does not parse, so an unparseable value always
		// continues.
		double chance = 100d;
		
		try {
			chance = Double.parseDouble(value);
			if (chance < 0 || chance > 100) {
				throw new NumberFormatException();
			}
		} catch (NumberFormatException e) {
			CSRegistry.registry().logger().warn("Defaulting chance task chance to 100%% as the value '%s' is not a valid double", value);
		}
		
		// Math.random returns a value in [0,1). With chance 25, a roll of 0.2 gives 20 < 25 and
		// continues, while 0.3 gives 30 and stops. A chance of 0 always stops.
		return (Math.random() * 100d < chance ? TaskStatus.CONTINUE : TaskStatus.STOP);
		
	}

}
