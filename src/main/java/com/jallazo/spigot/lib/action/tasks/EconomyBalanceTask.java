/*
 * Gate that continues only when the player's balance in the named economy hook is strictly greater
 * than the configured amount.
 */
package com.jallazo.spigot.lib.action.tasks;

import com.jallazo.spigot.lib.action.TaskStatus;
import com.jallazo.spigot.lib.params.Params;

import org.bukkit.OfflinePlayer;

public class EconomyBalanceTask extends EconomyTask {

	public EconomyBalanceTask() {
		super("economy-balance");
	}

	@Override
	public EconomyBalanceTask getTask(String value, Params params) {
		EconomyBalanceTask economyBalanceTask = new EconomyBalanceTask();
		economyBalanceTask.setValue(value);
		return economyBalanceTask;
	}	

	@Override
	public TaskStatus runTask(Params params) {
		// The player comes from the OfflinePlayer param, so this works for offline accounts as
		// well.
		OfflinePlayer player = params.getParam(OfflinePlayer.class);
		initializeTask(params); // This should fill economy and amount
		
		// The comparison is strict: with amount 100, a balance of 100 stops and a balance of
		// 100.01 continues.
		return (getEconomy().getBalance(player) > getAmount() ? TaskStatus.CONTINUE : TaskStatus.STOP);
	}

}
