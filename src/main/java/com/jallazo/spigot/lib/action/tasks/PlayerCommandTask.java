package com.jallazo.spigot.lib.action.tasks;

import com.jallazo.spigot.lib.CSRegistry;
import com.jallazo.spigot.lib.action.TaskStatus;
import com.jallazo.spigot.lib.params.Params;

import org.bukkit.entity.Player;

/**
 * Makes the player run the value as a command with their own permissions.
 */
public class PlayerCommandTask extends OnlinePlayerTask {

    /**
     * Constructor - constructs the required values for
     * this task.
     */
    public PlayerCommandTask() {
        super("player-command", null);
    }

    /**
     * Constructor - constructs the required values for
     * this task.
     *
     * @param player {@link Player} The player to perform
     *               the command
     */
    public PlayerCommandTask(Player player) {
        super("player-command", player);
    }

    @Override
    public PlayerCommandTask getTask(String value, Params params) {
        PlayerCommandTask task = new PlayerCommandTask(params.getParam(Player.class));
        task.setValue(value);
        return task;
    }

    @Override
    public TaskStatus runTask(Params params) {
        Player player = this.getPlayer(params);
        String value = this.getValue(params);

        // The command is scheduled on the main thread. This task returns CONTINUE without waiting
        // for the command or its result.
        CSRegistry.registry().tasks().runSync(() -> player.performCommand(value));
        return TaskStatus.CONTINUE;
    }
}
