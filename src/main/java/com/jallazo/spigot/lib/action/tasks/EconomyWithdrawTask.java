/*
 * Withdraws the task's amount from the params' OfflinePlayer through the economy and lets the
 * action continue only when the money was taken. getTask builds a fresh instance holding the
 * value. runTask calls initializeTask before it reads the economy or the amount.
 */
package com.jallazo.spigot.lib.action.tasks;

import com.jallazo.spigot.lib.action.TaskStatus;
import com.jallazo.spigot.lib.params.Params;

import org.bukkit.OfflinePlayer;

public class EconomyWithdrawTask extends EconomyTask {

    /**
     * Constructor - constructs the required values for
     * this task.
     */
    public EconomyWithdrawTask() {
        super("economy-withdraw");
    }

    @Override
    public EconomyWithdrawTask getTask(String value, Params params) {
        EconomyWithdrawTask task = new EconomyWithdrawTask();
        task.setValue(value);
        return task;
    }

    @Override
    public TaskStatus runTask(Params params) {
        OfflinePlayer player = params.getParam(OfflinePlayer.class);
        this.initializeTask(params);

        // A balance of 40 against an amount of 50 stops here, and no withdrawal is attempted.
        if(getEconomy().getBalance(player) < this.getAmount()) {
            return TaskStatus.STOP;
        }

        return (getEconomy().withdraw(player, this.getAmount())) ? TaskStatus.CONTINUE : TaskStatus.STOP;
    }
}
