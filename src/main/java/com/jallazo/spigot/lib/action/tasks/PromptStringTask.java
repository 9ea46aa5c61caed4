/*
 * Defines the "prompt-string" task, which waits for a line of chat text from a player. The
 * inherited run logic stores that text under the given key or under the first free "promptN" key.
 */
package com.jallazo.spigot.lib.action.tasks;

import com.jallazo.spigot.lib.CSRegistry;
import com.jallazo.spigot.lib.creator.creators.chat.StringResponseCreator;
import com.jallazo.spigot.lib.params.Params;

import org.bukkit.entity.Player;

public class PromptStringTask extends PromptTask<StringResponseCreator, String> {

  public PromptStringTask() {
    super("prompt-string", String.class);
  }

  @Override
  public PromptStringTask getTask(String value, Params params) {
    PromptStringTask task = new PromptStringTask();

    task.setValue(value);

    return task;
  }

  @Override
  protected StringResponseCreator getCreator(Player player, long timeout) {
    // A non-null result completes the prompt, so what text is accepted is decided by the creator.
    return new StringResponseCreator<>(CSRegistry.registry().anyPlugin(true), player.getUniqueId(), (creator, result) -> result != null, timeout);
  }

  @Override
  protected Params addParams(String promptValue, String promptResult, Params params) {
    // The text is stored exactly as the creator returned it, with no conversion.
    return params.addParam(promptValue, promptResult);
  }

}
