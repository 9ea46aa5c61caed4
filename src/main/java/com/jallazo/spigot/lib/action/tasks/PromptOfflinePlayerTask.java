/*
 * Defines the "prompt-offline-player" task, which asks a player in chat to name another player who
 * may be offline. Once the creator completes with an OfflinePlayer, the inherited run logic hands
 * it to addParams, which publishes it under three keys built from the prompt key.
 */
package com.jallazo.spigot.lib.action.tasks;

import com.jallazo.spigot.lib.CSRegistry;
import com.jallazo.spigot.lib.creator.creators.chat.OfflinePlayerResponseCreator;
import com.jallazo.spigot.lib.params.Params;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public class PromptOfflinePlayerTask extends PromptTask<OfflinePlayerResponseCreator, OfflinePlayer> {

  public PromptOfflinePlayerTask() {
    super("prompt-offline-player", OfflinePlayer.class);
  }

  @Override
  public PromptOfflinePlayerTask getTask(String value, Params params) {
    PromptOfflinePlayerTask task = new PromptOfflinePlayerTask();

    task.setValue(value);

    return task;
  }

  @Override
  protected OfflinePlayerResponseCreator getCreator(Player player, long timeout) {
    // Only a non-null result passes the completion check, and the timeout comes from the first
    // part of the task value, which falls back to 20000 when that part is missing or is not a
    // number.
    return new OfflinePlayerResponseCreator<>(CSRegistry.registry().anyPlugin(true), player.getUniqueId(), (creator, result) -> result != null, timeout);
  }

  @Override
  protected Params addParams(String promptValue, OfflinePlayer promptResult, Params params) {
    // With key "target", a player named Alex gives target=Alex, target_name=Alex and target_uuid
    // set to their UUID text, so the bare key and the _name key hold the same value.
    return params.addParam(promptValue, promptResult.getName())
        .addParam(promptValue + "_name", promptResult.getName())
        .addParam(promptValue + "_uuid", promptResult.getUniqueId().toString());
  }

}
