/*
 * Adds a key/value pair, parsed from the task's value written as key|value, to the params it is
 * given. The split is at the first pipe only: a|b|c gives key a and value b|c, and |b gives an
 * empty key.
 */
package com.jallazo.spigot.lib.action.tasks;

import com.jallazo.spigot.lib.action.TaskStatus;
import com.jallazo.spigot.lib.exception.ActionException;
import com.jallazo.spigot.lib.params.Params;

import lombok.SneakyThrows;

public class ParamTask extends BaseTask {

    /**
     * Constructor - constructs the required values for
     * this task.
     */
    public ParamTask() {
        super("param");
    }

    @Override
    public ParamTask getTask(String value, Params params) {
        ParamTask paramTask = new ParamTask();
        paramTask.setValue(value);
        return paramTask;
    }

    @Override
    @SneakyThrows
    public TaskStatus runTask(Params params) {
        String value = this.getValue(params);
        int splitIndex = value.indexOf('|');

        // A value with no pipe throws an ActionException and adds nothing.
        if(splitIndex == -1) {
            throw new ActionException("Unable to run the %s task as the value '%s' doesn't match the required format", true, this.getId(), value);
        }

        params.addParam(value.substring(0, splitIndex), value.substring(splitIndex + 1));
        return TaskStatus.CONTINUE;
    }
}
