package com.jallazo.spigot.lib.action.tasks;

import com.jallazo.spigot.lib.action.TaskStatus;
import com.jallazo.spigot.lib.compatibility.Compatibility;
import com.jallazo.spigot.lib.params.Params;

import org.bukkit.entity.Player;

/**
 * Sends the task value as a JSON chat message to one player.
 */
public class JSONMessageTask extends OnlinePlayerTask {

    /**
     * Constructor - constructs the required values for
     * this task.
     */
    public JSONMessageTask() {
        super("json-message", null);
    }

    /**
     * Constructor - constructs the required values for
     * this task.
     *
     * @param player {@link Player} The player to
     *               receive the message
     */
    public JSONMessageTask(Player player) {
        super("json-message", player);
    }

    @Override
    public JSONMessageTask getTask(String value, Params params) {
        JSONMessageTask task = new JSONMessageTask(params.getParam(Player.class));
        task.setValue(value);
        return task;
    }

    @Override
    public TaskStatus runTask(Params params) {
        // The player fixed at construction, which getTask fills from the params' Player, else the
        // params' Player.
        Player player = this.getPlayer(params);

        Compatibility.current().sendJSONMessage(player, this.getValue(params));
        return TaskStatus.CONTINUE;
    }
}
