/*
 * Plugs IntegerResponseCreator into PromptTask for Integer answers. The creator is tied to the
 * player's UUID, a plugin from anyPlugin(true) and the given timeout. Its check accepts any
 * non-null result.
 */
package com.jallazo.spigot.lib.action.tasks;

import com.jallazo.spigot.lib.CSRegistry;
import com.jallazo.spigot.lib.creator.creators.chat.IntegerResponseCreator;
import com.jallazo.spigot.lib.params.Params;

import org.bukkit.entity.Player;

public class PromptIntegerTask extends PromptTask<IntegerResponseCreator, Integer> {

    /**
     * Constructor - constructs the required values for
     * this task.
     */
    public PromptIntegerTask() {
        super("prompt-integer", Integer.class);
    }

    @Override
    public PromptIntegerTask getTask(String value, Params params) {
        PromptIntegerTask task = new PromptIntegerTask();
        task.setValue(value);
        return task;
    }

    @Override
    protected IntegerResponseCreator getCreator(Player player, long timeout) {
        return new IntegerResponseCreator<>(CSRegistry.registry().anyPlugin(true), player.getUniqueId(), (creator, result) -> result != null, timeout);
    }

    @Override
    protected Params addParams(String key, Integer value, Params params) {
        // The Integer is stored as its decimal text, so 42 becomes "42" and -7 becomes "-7".
        return params.addParam(key, value.toString());
    }
}
