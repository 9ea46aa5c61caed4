package com.jallazo.spigot.lib.action.tasks;

import com.jallazo.spigot.lib.CSRegistry;
import com.jallazo.spigot.lib.action.TaskStatus;
import com.jallazo.spigot.lib.params.Params;

import org.bukkit.entity.Player;

/**
 * Makes the player run the value as a command, with operator status granted for that one command
 * only.
 */
public class OPCommandTask extends OnlinePlayerTask {

    /**
     * Constructor - constructs the required values for
     * this task.
     */
    public OPCommandTask() {
        super("op-command", null);
    }

    /**
     * Constructor - constructs the required values for
     * this task.
     *
     * @param player {@link Player} The player to perform
     *               the command
     */
    public OPCommandTask(Player player) {
        super("op-command", player);
    }

    @Override
    public OPCommandTask getTask(String value, Params params) {
        OPCommandTask task = new OPCommandTask(params.getParam(Player.class));
        task.setValue(value);
        return task;
    }

    @Override
    public TaskStatus runTask(Params params) {
        Player player = this.getPlayer(params);
        String value = this.getValue(params);

        // Runs on the main thread. The earlier op state is saved there and restored in finally, so
        // a failing command still leaves a non-op player without op.
        CSRegistry.registry().tasks().runSync(() -> {
            boolean op = player.isOp();

            player.setOp(true);
            try {
                player.performCommand(value);
            } finally {
                player.setOp(op);
            }
        });

        return TaskStatus.CONTINUE;
    }
}
