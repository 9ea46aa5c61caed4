package com.jallazo.spigot.lib.action.tasks;

import com.jallazo.spigot.lib.CSRegistry;
import com.jallazo.spigot.lib.action.TaskStatus;
import com.jallazo.spigot.lib.creator.Creator;
import com.jallazo.spigot.lib.creator.CreatorStatus;
import com.jallazo.spigot.lib.exception.ActionException;
import com.jallazo.spigot.lib.params.Params;

import lombok.SneakyThrows;

import org.bukkit.entity.Player;

/**
 * A helper class to help with creating prompt based tasks
 */
public abstract class PromptTask<T extends Creator, V> extends OnlinePlayerTask {

  private Class<V> resultClass;

  /**
   * Creates a new Prompt Task.
   *
   * @param id The id of the task
   * @param resultClass The class the prompt result must be an instance of
   */
  public PromptTask(String id, Class<V> resultClass) {
    // No player is bound here; runTask takes the target from getPlayer(params).
    super(id, null);

    this.resultClass = resultClass;
  }

  /**
   * This method should fetch the creator to run for this task.
   *
   * @param player The player the prompt is for.
   * @param timeout The timeout on this prompt.
   * @return The creator.
   */
  protected abstract T getCreator(Player player, long timeout);

  /**
   * The method which will add the parameters to the param list for this prompt.
   *
   * @param promptValue The key to store the prompt result under.
   * @param promptResult The result from the prompt.
   * @param params The parameters.
   * @return The parameters with the prompt result added.
   */
  protected abstract Params addParams(String promptValue, V promptResult, Params params);

  @Override
  @SneakyThrows
  public TaskStatus runTask(Params params) {
    Player target = this.getPlayer(params);
    // The value is "timeout|key", so "30000|answer" waits with a timeout of 30000 and stores the
    // result under "answer".
    String[] values = getValue(params).split("\\|");

    long timeout = 20000L;
    String key = null;

    try {
      // The key is read only after the timeout parses, so a bad timeout also drops the key and the
      // result goes to the next free promptN.
      timeout = Long.parseLong(values[0]);
      key = values.length > 1 ? values[1] : null;
    } catch (NumberFormatException e) {
      // An empty first field is logged as a missing timeout rather than an invalid one.
      String extra = values[0] != null && values[0].length() > 0 ? String.format("as the value '%s' is not a valid number", values[0]) : "as no timeout value was provided";

      CSRegistry.registry().logger().warn("Defaulting %s timeout to 20 seconds %s", this.getId(), extra);
    }

    Creator creator = getCreator(target, timeout);

    creator.run();

    // Any final status other than COMPLETED ends the action with STOP and adds no param.
    if(!CreatorStatus.COMPLETED.equals(creator.waitUntilCompleted())) {
      return TaskStatus.STOP;
    }

    Object result = creator.getResult().get();

    // This check guards the unchecked cast to V further down.
    if(!this.resultClass.isInstance(result)) {
      throw new ActionException("Unable to run %s task as the result is not an instance of %s", true, this.getId(), this.resultClass.getCanonicalName());
    }

    if(key == null) {
      // With prompt1 and prompt2 already set, the result goes to prompt3.
      int number = 1;

      // Find the first unused "promptN" key
      while(true) {
        String value = "prompt" + number;

        if(params.getParam(value) == null) {
          key = value;
          break;
        }

        number++;
      }
    }

    this.addParams(key, (V)result, params);

    return TaskStatus.CONTINUE;
  }

}
