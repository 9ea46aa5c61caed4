package com.jallazo.spigot.lib.action.tasks;

import com.jallazo.spigot.lib.params.Params;

import org.bukkit.entity.Player;

/**
 * Sends a locale entry, chosen for the player's locale, as a title through a wrapped TitleTask.
 */
public class LocaleTitleTask extends LocaleTask {

    /**
     * Constructor - constructs the required values for
     * this task.
     */
    public LocaleTitleTask() {
        super(new TitleTask(), null);
    }

    /**
     * Constructor - constructs the required values for
     * this task.
     *
     * @param player {@link Player} The player to receive
     *               the message
     */
    public LocaleTitleTask(Player player) {
        super(new TitleTask(player), player);
    }

    @Override
    public LocaleTitleTask getTask(String value, Params params) {
        // The player from the params is given to both this task and the wrapped TitleTask.
        LocaleTitleTask task = new LocaleTitleTask(params.getParam(Player.class));
        task.setValue(value);
        return task;
    }
}
