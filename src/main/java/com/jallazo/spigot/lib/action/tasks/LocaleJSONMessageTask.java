package com.jallazo.spigot.lib.action.tasks;

import com.jallazo.spigot.lib.params.Params;

import org.bukkit.entity.Player;

/**
 * Sends a locale entry, chosen for the player's locale, as a JSON message through a wrapped
 * JSONMessageTask.
 */
public class LocaleJSONMessageTask extends LocaleTask {

    /**
     * Constructor - constructs the required values for
     * this task.
     */
    public LocaleJSONMessageTask() {
        super(new JSONMessageTask(), null);
    }

    /**
     * Constructor - constructs the required values for
     * this task.
     *
     * @param player {@link Player} The player to receive
     *               the message
     */
    public LocaleJSONMessageTask(Player player) {
        super(new JSONMessageTask(player), player);
    }

    @Override
    public LocaleJSONMessageTask getTask(String value, Params params) {
        // The player from the params is given to both this task and the wrapped JSONMessageTask.
        LocaleJSONMessageTask task = new LocaleJSONMessageTask(params.getParam(Player.class));
        task.setValue(value);
        return task;
    }
}
