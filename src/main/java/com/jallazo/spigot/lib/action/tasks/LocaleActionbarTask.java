package com.jallazo.spigot.lib.action.tasks;

import com.jallazo.spigot.lib.params.Params;

import org.bukkit.entity.Player;

/**
 * Sends a locale entry, chosen for the player's locale, as an action bar through a wrapped
 * ActionbarTask.
 */
public class LocaleActionbarTask extends LocaleTask {

    /**
     * Constructor - constructs the required values for
     * this task.
     */
    public LocaleActionbarTask() {
        super(new ActionbarTask(), null);
    }

    /**
     * Constructor - constructs the required values for
     * this task.
     *
     * @param player {@link Player} The player to receive
     *               the message
     */
    public LocaleActionbarTask(Player player) {
        super(new ActionbarTask(player), player);
    }

    @Override
    public LocaleActionbarTask getTask(String value, Params params) {
        // The player from the params is given to both this task and the wrapped ActionbarTask.
        LocaleActionbarTask task = new LocaleActionbarTask(params.getParam(Player.class));
        task.setValue(value);
        return task;
    }
}
