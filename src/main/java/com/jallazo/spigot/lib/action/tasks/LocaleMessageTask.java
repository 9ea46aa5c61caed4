package com.jallazo.spigot.lib.action.tasks;

import com.jallazo.spigot.lib.params.Params;

import org.bukkit.entity.Player;

/**
 * Sends a locale entry, chosen for the player's locale, as a chat message through a wrapped
 * MessageTask.
 */
public class LocaleMessageTask extends LocaleTask {

    /**
     * Constructor - constructs the required values for
     * this task.
     */
    public LocaleMessageTask() {
        super(new MessageTask(), null);
    }

    /**
     * Constructor - constructs the required values for
     * this task.
     *
     * @param player {@link Player} The player to receive
     *               the message
     */
    public LocaleMessageTask(Player player) {
        super(new MessageTask(player), player);
    }

    @Override
    public LocaleMessageTask getTask(String value, Params params) {
        // The player from the params is given to both this task and the wrapped MessageTask.
        LocaleMessageTask task = new LocaleMessageTask(params.getParam(Player.class));
        task.setValue(value);
        return task;
    }
}
