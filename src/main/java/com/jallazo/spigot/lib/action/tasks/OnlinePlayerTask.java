package com.jallazo.spigot.lib.action.tasks;

import com.jallazo.spigot.lib.params.Params;

import java.util.Arrays;

import org.bukkit.entity.Player;

/**
 * Base for tasks that need an online Player, either fixed at construction or taken from the
 * params.
 */
public abstract class OnlinePlayerTask extends BaseTask {

    /**
     * Player - the player initially set to run the task
     * on
     */
    private Player player;

    /**
     * Constructor - constructs the required values for
     * this task.
     *
     * @param id {@link String} The id the task is
     *           referenced by
     * @param player {@link Player} The player to run the
     *               task on
     */
    public OnlinePlayerTask(String id, Player player) {
        super(id, Arrays.asList(Player.class));
        this.player = player;
    }

    /**
     * Gets the player initially set to run the task on
     *
     * @return {@link Player} (@Nullable) The player
     * initially set to run the task on
     */
    public Player getPlayer() {
        return this.player;
    }

    /**
     * Gets the player set to run the task on
     *
     * @param params {@link Params} Any values to get
     *               required parameters from
     * @return {@link Player} The player set to run the
     * task on
     */
    public Player getPlayer(Params params) {
        // A fixed player always wins. The params are read only when none was fixed, and null
        // params give the fixed value, which is null.
        return (this.player == null && params != null) ? params.getParam(Player.class) : this.player;
    }
}
