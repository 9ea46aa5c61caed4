package com.jallazo.spigot.lib.action.tasks;

import java.util.Arrays;

import org.bukkit.OfflinePlayer;

/**
 * Base for tasks that need an OfflinePlayer in the params to run.
 */
public abstract class OfflinePlayerTask extends BaseTask {

    /**
     * Constructor - constructs the required values for
     * this task.
     *
     * @param id {@link String} The id the task is
     *           referenced by
     */
    public OfflinePlayerTask(String id) {
        super(id, Arrays.asList(OfflinePlayer.class));
    }
}
