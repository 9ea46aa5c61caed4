/*
 * Lifecycle states of a creator, with priorities 0 to 3 following the order WAITING, STARTED,
 * TIMED_OUT, COMPLETED.
 */
package com.jallazo.spigot.lib.creator;

import com.jallazo.spigot.lib.service.Priority;

public enum CreatorStatus implements Priority {

  WAITING(0),
  STARTED(1),
  TIMED_OUT(2),
  COMPLETED(3);

  private int priority;

  private CreatorStatus(int priority) {
    this.priority = priority;
  }

  @Override
  public int getPriority() {
    return this.priority;
  }

}
