package com.jallazo.spigot.lib.action.tasks;

import com.jallazo.spigot.lib.action.TaskStatus;
import com.jallazo.spigot.lib.params.Params;

import org.bukkit.entity.Player;

/**
 * Gate task that lets the action continue only if the player holds the permission named by the
 * value.
 */
public class PermissionTask extends OnlinePlayerTask {

    /**
     * Constructor - constructs the required values for
     * this task.
     */
    public PermissionTask() {
        super("permission", null);
    }

    /**
     * Constructor - constructs the required values for
     * this task.
     *
     * @param player {@link Player} The player to
     *               check the permission of
     */
    public PermissionTask(Player player) {
        super("permission", player);
    }

    @Override
    public PermissionTask getTask(String value, Params params) {
        PermissionTask task = new PermissionTask(params.getParam(Player.class));
        task.setValue(value);
        return task;
    }

    @Override
    public TaskStatus runTask(Params params) {
        Player player = this.getPlayer(params);

        // A player without the permission returns STOP. No message is sent here.
        return player.hasPermission(this.getValue(params)) ? TaskStatus.CONTINUE : TaskStatus.STOP;
    }
}
