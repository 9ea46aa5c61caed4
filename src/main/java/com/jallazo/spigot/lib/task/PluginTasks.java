package com.jallazo.spigot.lib.task;

import com.jallazo.spigot.lib.plugin.CSPlugin;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

import org.bukkit.Bukkit;

/**
 * A class containing tasks for a given {@link CSPlugin}.
 *
 */
public class PluginTasks extends Tasks {
  private CSPlugin plugin;

  /**
   * Creates a instance of this class for the given {@link CSPlugin}
   *
   * @param plugin A {@link CSPlugin} that will be used for the tasks in this class
   */
  public PluginTasks(CSPlugin plugin) {
    this.plugin = plugin;
  }

  /**
   * Same as {@link Tasks#callSync(Callable)} but uses 'this' plugin instance.
   *
   * @see Tasks#callSync(Callable)
   */
  @Override
  public <V> Future<V> callSync(Callable<V> callable) {
    // Always schedules under this plugin instead of looking up any enabled one, so it never falls
    // back to an empty result.
    return Bukkit.getScheduler().callSyncMethod(this.plugin, callable);
  }

  /**
   * Same as {@link Tasks#runSync(Runnable)} but uses 'this' plugin instance.
   *
   * @see Tasks#runSync(Runnable)
   */
  @Override
  public void runSync(Runnable runnable) {
    Bukkit.getScheduler().runTask(this.plugin, runnable);
  }

  /**
   * Runs the provided {@link Runnable} asynchronously after the time specified elapses.
   *
   * @param runnable The {@link Runnable} to run after the time elapses.
   * @param milliseconds The time in milliseconds to wait before running the {@link Runnable}
   *
   * @see {@link BukkitScheduler#runTaskLaterAsynchronously(Plugin, Runnable, long)}
   */
  public void runAsyncTaskLater(Runnable runnable, long milliseconds) {
    // Bukkit delays count server ticks of 50 ms each, so 1000 ms becomes 20 ticks. Integer
    // division drops the remainder, so anything under 50 ms runs on the next tick.
    Bukkit.getScheduler().runTaskLaterAsynchronously(this.plugin, runnable, milliseconds / 50L);
  }

  /**
   * Runs the provided {@link Runnable} after the time specified elapses.
   *
   * @param runnable The {@link Runnable} to run after the time elapses.
   * @param milliseconds The time in milliseconds to wait before running the {@link Runnable}
   *
   * @see {@link BukkitScheduler#runTaskLater(Plugin, Runnable, long)}
   */
  public void runTaskLater(Runnable runnable, long milliseconds) {
    // Uses the same millisecond-to-tick conversion as the async variant, but runs on the server
    // main thread.
    Bukkit.getScheduler().runTaskLater(this.plugin, runnable, milliseconds / 50L);
  }
}
