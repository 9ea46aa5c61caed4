package com.jallazo.spigot.lib.action.tasks;

import com.jallazo.spigot.lib.action.TaskStatus;
import com.jallazo.spigot.lib.params.Params;

import org.bukkit.entity.Player;

/**
 * Sends the task value as a plain chat message to the player.
 */
public class MessageTask extends OnlinePlayerTask {

    /**
     * Constructor - constructs the required values for
     * this task.
     */
    public MessageTask() {
        super("message", null);
    }

    /**
     * Constructor - constructs the required values for
     * this task.
     *
     * @param player {@link Player} The player to
     *               receive the message
     */
    public MessageTask(Player player) {
        super("message", player);
    }

    @Override
    public MessageTask getTask(String value, Params params) {
        MessageTask task = new MessageTask(params.getParam(Player.class));
        task.setValue(value);
        return task;
    }

    @Override
    public TaskStatus runTask(Params params) {
        // Uses the player fixed at construction, falling back to the Player in the params.
        Player player = this.getPlayer(params);

        player.sendMessage(this.getValue(params));
        return TaskStatus.CONTINUE;
    }
}
