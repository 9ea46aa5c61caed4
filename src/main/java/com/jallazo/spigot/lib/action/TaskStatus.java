package com.jallazo.spigot.lib.action;

import com.jallazo.spigot.lib.service.Priority;

/**
 * The {@link ActionTask} status
 * <p>
 * This may indicate a condition that needs to run.
 *
 */
public enum TaskStatus implements Priority {

    // Continue the initiating the next action task
    CONTINUE(100),

    // For ending action tasks that are actively running
    STOP(10),

    // Stops the action immediately
    ABORT(0);

    // The priority value
    private int priority;

    /**
     * Define how the {@link TaskStatus} is.
     *
     * @param priority
     *         The priority of the status
     */
    TaskStatus(int priority) {
        // These are the numbers Priority compares. Action replaces its status only with one ranked
        // higher, so they decide what can override ABORT.
        this.priority = priority;
    }

    /**
     * The priority of the status
     *
     * @return The status priority
     */
    public int getPriority() {
        return this.priority;
    }

}
