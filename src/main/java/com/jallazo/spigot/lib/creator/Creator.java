/*
 * Contract for an event-driven prompt bound to one player, run once to start and ended through
 * callConsumer or callTimeout, with a blocking wait for the outcome.
 */
package com.jallazo.spigot.lib.creator;

import com.jallazo.spigot.lib.CSRegistry;

import java.util.Optional;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public interface Creator<T extends Event, V> extends Runnable {

  public Player getPlayer();

  public CreatorStatus getStatus();

  public Optional<V> getResult();

  public long getTimeout();

  public void handle(T event);

  public void handleCompletion(CreatorStatus status);

  public void callConsumer(V value);

  public void callTimeout();

  default CreatorStatus waitUntilCompleted() {
    CreatorStatus status = this.getStatus();
    // Waiting is allowed only once run has set STARTED; any other status throws.
    if (!CreatorStatus.STARTED.equals(status))
      throw new IllegalStateException(String.format(
          "Attempted to wait on creator however it's status is %s and not STARTED'",
          status.toString()));

    // Polls every 500 ms, blocking the calling thread until the status leaves STARTED.
    while (CreatorStatus.STARTED.equals(this.getStatus()))
      CSRegistry.registry().tasks().sleep(500L);

    return this.getStatus();
  }

}
