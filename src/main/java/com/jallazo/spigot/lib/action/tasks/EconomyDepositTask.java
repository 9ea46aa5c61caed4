/*
 * Deposits the configured amount into the player's account on the named economy hook. The task
 * continues when the hook's deposit returns true and stops otherwise.
 */
package com.jallazo.spigot.lib.action.tasks;

import com.jallazo.spigot.lib.action.TaskStatus;
import com.jallazo.spigot.lib.params.Params;

import org.bukkit.OfflinePlayer;

public class EconomyDepositTask extends EconomyTask {

	public EconomyDepositTask() {
		super("economy-deposit");
	}

	@Override
	public EconomyDepositTask getTask(String value, Params params) {
		EconomyDepositTask economyDepositTask = new EconomyDepositTask();
		economyDepositTask.setValue(value);
		return economyDepositTask;
	}	

	@Override
	public TaskStatus runTask(Params params) {
		OfflinePlayer player = params.getParam(OfflinePlayer.class);
		initializeTask(params); // This should fill economy and amount

		// The value is parsed again on every run before depositing; for example, "main|25"
		// deposits 25 into the "main" hook.
		return getEconomy().deposit(player, getAmount()) ? TaskStatus.CONTINUE : TaskStatus.STOP;
	}

}
