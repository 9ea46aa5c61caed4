/*
 * Defines the "prompt-player" task, which asks a player in chat to name a player and requires the
 * result to be an online Player. After the creator completes, its name and UUID are stored under
 * keys built from the prompt key.
 */
package com.jallazo.spigot.lib.action.tasks;

import com.jallazo.spigot.lib.CSRegistry;
import com.jallazo.spigot.lib.creator.creators.chat.PlayerResponseCreator;
import com.jallazo.spigot.lib.params.Params;

import org.bukkit.entity.Player;

public class PromptPlayerTask extends PromptTask<PlayerResponseCreator, Player> {

  public PromptPlayerTask() {
    super("prompt-player", Player.class);
  }

  @Override
  public PromptPlayerTask getTask(String value, Params params) {
    PromptPlayerTask task = new PromptPlayerTask();

    task.setValue(value);

    return task;
  }

  @Override
  protected PlayerResponseCreator getCreator(Player player, long timeout) {
    // The completion check only demands a non-null result, and the Player.class type check happens
    // afterwards in the inherited run.
    return new PlayerResponseCreator<>(CSRegistry.registry().anyPlugin(true), player.getUniqueId(), (creator, result) -> result != null, timeout);
  }

  @Override
  protected Params addParams(String promptValue, Player promptResult, Params params) {
    // The answer is published three times, for example as key, key_name and key_uuid, so later
    // tasks can use either the name or the UUID.
    return params.addParam(promptValue, promptResult.getName())
        .addParam(promptValue + "_name", promptResult.getName())
        .addParam(promptValue + "_uuid", promptResult.getUniqueId().toString());
  }

}
