/*
 * Plays a sound to one online player at that player's own location. The value is read as
 * sound|volume|pitch, and only the sound name is required.
 */
package com.jallazo.spigot.lib.action.tasks;

import com.jallazo.spigot.lib.action.TaskStatus;
import com.jallazo.spigot.lib.exception.ActionException;
import com.jallazo.spigot.lib.params.Params;

import lombok.SneakyThrows;

import org.bukkit.Sound;
import org.bukkit.entity.Player;

public class SoundTask extends OnlinePlayerTask {

  public SoundTask() {
    super("sound", null);
  }

  public SoundTask(Player player) {
    super("sound", player);
  }

  @Override
  public SoundTask getTask(String value, Params params) {
    // The new task is bound to the Player held in the params used to build it.
    SoundTask task = new SoundTask(params.getParam(Player.class));

    task.setValue(value);

    return task;
  }

  @Override
  @SneakyThrows
  public TaskStatus runTask(Params params) {
    Player target = this.getPlayer(params);

    Sound sound = null;

    // Volume and pitch both default to 1.0, so a value holding only a sound name plays it at those
    // levels.
    float volume = 1.0f;
    float pitch = 1.0f;

    try
    {
      String[] args = getValue(params).split("\\|");
      // Sound.valueOf needs the exact enum constant name and throws IllegalArgumentException for
      // any other text.
      sound = Sound.valueOf(args[0]);
      if(args.length > 1) {
        // NumberFormatException extends IllegalArgumentException, so a bad volume or pitch is
        // caught below and reported with the same invalid-sound message.
        volume = Float.parseFloat(args[1]);
      }

      if(args.length > 2) {
        pitch = Float.parseFloat(args[2]);
      }
    } catch (IllegalArgumentException ex) {
      throw new ActionException("Unable to run sound task for '%s' as the value '%s' is not a valid sound", false, target.getName(), this.getValue(params));
    }

    target.playSound(target.getLocation(), sound, volume, pitch);

    return TaskStatus.CONTINUE;
  }

}
