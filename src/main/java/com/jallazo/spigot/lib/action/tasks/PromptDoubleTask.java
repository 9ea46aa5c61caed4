/*
 * Plugs DoubleResponseCreator into PromptTask for Double answers. The creator is tied to the
 * player's UUID, a plugin from anyPlugin(true) and the given timeout. Its check accepts any
 * non-null result.
 */
package com.jallazo.spigot.lib.action.tasks;

import com.jallazo.spigot.lib.CSRegistry;
import com.jallazo.spigot.lib.creator.creators.chat.DoubleResponseCreator;
import com.jallazo.spigot.lib.params.Params;

import org.bukkit.entity.Player;

public class PromptDoubleTask extends PromptTask<DoubleResponseCreator, Double> {

    /**
     * Constructor - constructs the required values for
     * this task.
     */
    public PromptDoubleTask() {
        super("prompt-double", Double.class);
    }

    @Override
    public PromptDoubleTask getTask(String value, Params params) {
        PromptDoubleTask task = new PromptDoubleTask();
        task.setValue(value);
        return task;
    }

    @Override
    protected DoubleResponseCreator getCreator(Player player, long timeout) {
        return new DoubleResponseCreator<>(CSRegistry.registry().anyPlugin(true), player.getUniqueId(), (creator, result) -> result != null, timeout);
    }

    @Override
    protected Params addParams(String key, Double value, Params params) {
        // The Double is stored as its toString text, so 2.5 becomes "2.5" and 3 becomes "3.0".
        return params.addParam(key, value.toString());
    }
}
