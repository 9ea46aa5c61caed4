/*
 * Defines the "prompt-long" task, which asks a player to type a whole number in chat. The
 * inherited run logic reads the task value as timeout|key and stores the answer under that key, or
 * under the first unused "promptN" key when no key is given.
 */
package com.jallazo.spigot.lib.action.tasks;

import com.jallazo.spigot.lib.CSRegistry;
import com.jallazo.spigot.lib.creator.creators.chat.LongResponseCreator;
import com.jallazo.spigot.lib.params.Params;

import org.bukkit.entity.Player;

public class PromptLongTask extends PromptTask<LongResponseCreator, Long> {

  public PromptLongTask() {
    super("prompt-long", Long.class);
  }

  @Override
  public PromptLongTask getTask(String value, Params params) {
    PromptLongTask task = new PromptLongTask();

    task.setValue(value);

    return task;
  }

  @Override
  protected LongResponseCreator getCreator(Player player, long timeout) {
    // This check accepts any non-null result, and the creator decides which chat text parses to a
    // Long.
    return new LongResponseCreator<>(CSRegistry.registry().anyPlugin(true), player.getUniqueId(), (creator, result) -> result != null, timeout);
  }

  @Override
  protected Params addParams(String promptValue, Long promptResult, Params params) {
    // The number is stored as decimal text, so 42L becomes "42".
    return params.addParam(promptValue, promptResult.toString());
  }

}
