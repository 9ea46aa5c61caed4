package com.jallazo.spigot.lib.action;

import com.jallazo.spigot.lib.exception.ActionException;
import com.jallazo.spigot.lib.params.Params;
import com.jallazo.spigot.lib.params.ParamsRequirement;
import com.jallazo.spigot.lib.service.Identifiable;

/**
 * Task designed for a list of action utilized by a {@link Action}
 *
 */
public interface ActionTask extends Identifiable<String>, ParamsRequirement {

    /**
     * Get the value of the task
     *
     * @return The value of the task
     */
    public String getValue();

    /**
     * Get a copy of the {@link ActionTask} with the provided value. The format of the value
     * should conform to the expected format for the implemented {@link ActionTask}.
     *
     * @param value
     *         The value to set to the task
     * @return A copy of the task with the value
     */
    public default ActionTask getTask(String value) {
        // Values formatted here see only fresh registry params, not the params of any particular
        // action.
        return getTask(value, Params.withRegistry());
    }

    /**
     * Get a copy of the {@link ActionTask} with the provided value. The format of the value
     * should conform to the expected format for the implemented {@link ActionTask}.
     *
     * @param value
     *         The value to set to the task
     * @param params
     *         The parameters to format to the value
     * @return A copy of the task with the value
     */
    public ActionTask getTask(String value, Params params);

    /**
     * Run the task
     *
     * @param params
     *         The actions parameters
     * @return The {@link TaskStatus} connected to the run state
     */
    public TaskStatus runTask(Params params) throws ActionException;

}
