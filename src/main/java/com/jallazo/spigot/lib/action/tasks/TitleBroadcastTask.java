/*
 * Shows a title, with an optional subtitle after "|", to every online player. The value is
 * resolved once per player so that placeholders can differ for each recipient.
 */
package com.jallazo.spigot.lib.action.tasks;

import com.jallazo.spigot.lib.action.TaskStatus;
import com.jallazo.spigot.lib.compatibility.Compatibility;
import com.jallazo.spigot.lib.params.Params;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class TitleBroadcastTask extends BaseTask {

  public TitleBroadcastTask() {
    super("title-broadcast");
  }

  @Override
  public TitleBroadcastTask getTask(String value, Params params) {
    TitleBroadcastTask titleBroadcastTask = new TitleBroadcastTask();

    titleBroadcastTask.setValue(value);

    return titleBroadcastTask;
  }

  @Override
  public TaskStatus runTask(Params params) {

    for(Player player : Bukkit.getServer().getOnlinePlayers()) {
      // The player is added to the params before the value is resolved, so placeholders in the
      // value can refer to that recipient.
      String[] args = getValue(params.addParam(player)).split("\\|");

      // A value with no "|" sends a null subtitle, and splitting an empty value still yields one
      // empty title.
      Compatibility.current().sendTitle(player, args[0], args.length > 1 ? args[1] : null);
    }

    return TaskStatus.CONTINUE;
  }

}
