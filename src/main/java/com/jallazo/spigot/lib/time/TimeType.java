package com.jallazo.spigot.lib.time;

import java.util.TimeZone;

/**
 * The units the library's timers run on. Each timer fires at the start of every unit of local
 * time, e.g. MINUTE at every full minute and DAILY at midnight.
 */
public enum TimeType {

  SECOND(1000L),
  MINUTE(60 * 1000L),
  HOURLY(60 * 60 * 1000L),
  DAILY(24 * 60 * 60 * 1000L);

  private final long duration;

  TimeType(long duration) {
    this.duration = duration;
  }

  /**
   * Gets the length of this unit
   *
   * @return The length in milliseconds
   */
  public long getDuration() {
    return duration;
  }

  /**
   * Gets the time until the next start of this unit in local time, e.g. for MINUTE at 12:00:45.250
   * this is 14750
   *
   * @return The time in milliseconds, from 1 up to the duration
   */
  public long millisecondsUntil() {
    long now = System.currentTimeMillis();
    long local = now + TimeZone.getDefault().getOffset(now);
    return duration - (local % duration);
  }

  /**
   * Gets the whole seconds until the next start of this unit
   *
   * @return The time in seconds
   */
  public long secondsUntil() {
    return millisecondsUntil() / 1000;
  }

}
