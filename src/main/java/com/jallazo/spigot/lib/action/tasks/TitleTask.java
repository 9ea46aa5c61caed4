/*
 * Sends a title, and optionally a subtitle, to one online player, with the value read as
 * title|subtitle.
 */
package com.jallazo.spigot.lib.action.tasks;

import com.jallazo.spigot.lib.action.TaskStatus;
import com.jallazo.spigot.lib.compatibility.Compatibility;
import com.jallazo.spigot.lib.params.Params;

import org.bukkit.entity.Player;

public class TitleTask extends OnlinePlayerTask {

  public TitleTask() {
    super("title", null);
  }

  public TitleTask(Player player) {
    super("title", player);
  }

  @Override
  public TitleTask getTask(String value, Params params) {
    // The new task is bound to the Player held in the params used to build it.
    TitleTask titleTask = new TitleTask(params.getParam(Player.class));

    titleTask.setValue(value);

    return titleTask;
  }

  @Override
  public TaskStatus runTask(Params params) {
    Player target = getPlayer(params);

    // Only the first two parts are used, so "Hi|There|x" ignores "x".
    String[] args = getValue(params).split("\\|");

    // When the value has no "|", the subtitle is passed as null.
    Compatibility.current().sendTitle(target, args[0], args.length > 1 ? args[1] : null);

    return TaskStatus.CONTINUE;
  }

}
