package com.jallazo.spigot.lib.time;

import com.jallazo.spigot.lib.service.Identifiable;

import java.util.Timer;
import java.util.TimerTask;

/**
 * A class to represent a timer.
 *
 */
public class CSTimer implements Identifiable<String> {
  private String id;
  private TimerTask task;
  private long delay;
  private long duration;
  private boolean running;

  private Timer timer;

  /**
   * Creates a instance of this class with the provided parameters and the following defaults
   * (<strong>running:</strong> <code>false</code>, <strong>timer:</strong> {@link Timer}).
   *
   * @param id The id of this timer
   * @param task The {@link TimerTask} to run
   * @param delay The delay before the timer runs
   * @param duration The duration in between executions of the task
   */
  public CSTimer(String id, TimerTask task, long delay, long duration) {
    this.id = id;
    this.task = task;
    this.delay = delay;
    this.duration = duration;

    // Each timer owns its own Timer thread, created here even if schedule is never called.
    timer = new Timer();
  }

  /**
   * See {@link Identifiable#getId()}
   */
  @Override
  public String getId() {
    return id;
  }

  /**
   * Gets the delay of this timer (The time in milliseconds the timer waits before executing the
   * {@link TimerTask}
   *
   * @return The delay in milliseconds
   */
  public long getDelay() {
    return delay;
  }

  /**
   * Gets the duration of this timer in milliseconds
   *
   * @return The duration of this timer
   */
  public long getDuration() {
    return duration;
  }

  /**
   * Whether or not this timer has been scheduled
   *
   * @return whether or not this timer has been scheduled
   */
  public boolean isRunning() {
    return running;
  }

  /**
   * Cancels this timer.
   */
  public void cancel() {
    // Stops the Timer thread permanently. The running flag is not cleared.
    timer.cancel();
  }

  /**
   * Schedules this timer to run at the preset interval
   */
  public void schedule() {
    // Set before scheduling, so it stays true if scheduling throws.
    running = true;
    // Fixed-rate scheduling fires late runs back to back to catch up. The Timer rejects a second
    // schedule or one made after cancel.
    timer.scheduleAtFixedRate(task, getDelay(), getDuration());
  }
}
