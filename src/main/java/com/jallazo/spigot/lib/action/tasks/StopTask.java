package com.jallazo.spigot.lib.action.tasks;

import com.jallazo.spigot.lib.action.Action;
import com.jallazo.spigot.lib.action.TaskStatus;
import com.jallazo.spigot.lib.exception.ActionException;
import com.jallazo.spigot.lib.params.Params;

import lombok.SneakyThrows;

/**
 * A task which will store an Action to run when an Action is cancelled.
 */
public class StopTask extends BaseTask {

  private Action stopAction;

  /**
   * Creates a new Stop Task.
   */
  public StopTask() {
    // Stores an Action for later use; running this task does not run that action.
    super("stop");
  }

  /**
   * Fetches this tasks Stop Action. This method will return null until runTask is called on this task.
   *
   * @return The stop action, or null if not yet assigned.
   */
  public Action getStopAction() {
    return stopAction;
  }

  @Override
  public StopTask getTask(String value, Params params) {
    StopTask task = new StopTask();

    task.setValue(value);

    return task;
  }

  @Override
  @SneakyThrows
  public TaskStatus runTask(Params params) {
    // The value is parsed as a complete action string using the current params.
    Action action = new Action(params).parse(getValue(params));

    // An action with no tasks counts as invalid.
    if(action.getTasks().isEmpty()) {
      throw new ActionException("Unable to assign the stop task as the value '%s' is not a valid action string", true, this.getValue(params));
    }

    // The action is assigned only after it passes validation, so a failed parse keeps any earlier
    // stop action.
    this.stopAction = action;

    return TaskStatus.CONTINUE;
  }

}
