/*
 * Moves one online player to a location parsed from the task value as world|x|y|z, with optional
 * yaw and pitch. The player's current facing is kept when yaw or pitch is left out. A bad world, a
 * bad number or too few parts all raise one ActionException, and the teleport itself is handed to
 * runSync.
 */
package com.jallazo.spigot.lib.action.tasks;

import com.jallazo.spigot.lib.CSRegistry;
import com.jallazo.spigot.lib.action.TaskStatus;
import com.jallazo.spigot.lib.exception.ActionException;
import com.jallazo.spigot.lib.params.Params;
import com.jallazo.spigot.lib.placeholders.formatters.BlockLocationFormatter;
import com.jallazo.spigot.lib.placeholders.formatters.LocationFormatter;

import lombok.SneakyThrows;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;

public class TeleportTask extends OnlinePlayerTask {

  public TeleportTask() {
    super("teleport", null);
  }

  public TeleportTask(Player player) {
    super("teleport", player);
  }

  @Override
  public TeleportTask getTask(String value, Params params) {
    TeleportTask teleportTask = new TeleportTask(params.getParam(Player.class));

    teleportTask.setValue(value);

    return teleportTask;
  }

  @Override
  @SneakyThrows
  public TaskStatus runTask(Params params) {
    Player target = this.getPlayer(params);

    Location location;

    Location current = target.getLocation();

    String raw = getValue(params).trim();
    // Both formatters' separators are rewritten to "|", so text produced by LocationFormatter or
    // BlockLocationFormatter parses the same way as pipe-separated input.
    raw = raw.replace(LocationFormatter.instance().getSeparator(), "|").replace(BlockLocationFormatter.instance().getSeparator(), "|");

    try
    {
      String[] locationString = raw.split("\\|");
      // At least four parts are needed to name a world and all three coordinates, and fewer parts
      // fall through to the same error as a bad number.
      if (locationString.length >= 4) {
        World location_world = Bukkit.getWorld(locationString[0]);
        // A world that is not loaded is no destination.
        if (location_world == null) throw new IllegalArgumentException();
        // NumberFormatException from these parses is an IllegalArgumentException, so it lands in
        // the same catch as the missing-world case.
        double location_x = Double.parseDouble(locationString[1]);
        double location_y = Double.parseDouble(locationString[2]);
        double location_z = Double.parseDouble(locationString[3]);
        // For example, "world|10|64|-5" keeps the current yaw and pitch, while "world|10|64|-5|90"
        // sets yaw to 90 but keeps the current pitch.
        float location_yaw = locationString.length > 4 ? Float.parseFloat(locationString[4]): current.getYaw();
        float location_pitch = locationString.length > 5 ? Float.parseFloat(locationString[5]) : current.getPitch();
        location = new Location(location_world, location_x, location_y, location_z, location_yaw, location_pitch);
      } else {
        throw new IllegalArgumentException();
      }
    } catch (IllegalArgumentException ex) {
      // The message shows the trimmed value after separator replacement, not the text as it was
      // written.
      throw new ActionException("Unable to run teleport task for '%s' as the value '%s' is not a valid destination", false, target.getName(), raw);
    }

    // The lambda captures the location computed above and hands the teleport to runSync instead of
    // calling it directly.
    CSRegistry.registry().tasks().runSync(() -> target.teleport(location));

    return TaskStatus.CONTINUE;
  }

}
