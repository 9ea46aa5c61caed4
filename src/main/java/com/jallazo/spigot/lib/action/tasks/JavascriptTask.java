/*
 * Runs the task's value as a script in a new JavaScript engine on each run, with every param bound
 * as a script variable. It then reads the script's status and action variables back. An unknown
 * status name, a non-string action or a script error raises an ActionException, so a bad script
 * fails instead of silently continuing.
 */
package com.jallazo.spigot.lib.action.tasks;

import com.jallazo.spigot.lib.action.Action;
import com.jallazo.spigot.lib.action.TaskStatus;
import com.jallazo.spigot.lib.exception.ActionException;
import com.jallazo.spigot.lib.params.Params;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;

import lombok.SneakyThrows;

public class JavascriptTask extends BaseTask {

    /**
     * Constructor - constructs the required values for
     * this task.
     */
    public JavascriptTask() {
        super("javascript");
    }

    @Override
    public JavascriptTask getTask(String value, Params params) {
        JavascriptTask javascript = new JavascriptTask();
        javascript.setValue(value);
        return javascript;
    }

    @Override
    @SneakyThrows
    public TaskStatus runTask(Params params) {
        String value = this.getValue(params);

        ScriptEngine engine = new ScriptEngineManager().getEngineByName("js");

        // Keys that Params.forCanonicalName resolves to a class are bound under that class's
        // simple name, such as Player. Any key it can't resolve is bound under the key itself.
        params.getKeys().forEach(key -> {
            try {
                engine.put(Params.forCanonicalName(key).getSimpleName(), params.getParam(key));
            } catch(ClassNotFoundException e) {
                engine.put(key, params.getParam(key));
            }
        });

        try {
            engine.eval(value);
        } catch(ScriptException e) {
            throw new ActionException("An error occurred while running the javascript task script '%s' - %s", true, value, e.getMessage());
        }

        Object actionValue = engine.get("action");
        Object statusValue = engine.get("status");

        String actionString = null;
        // status stays CONTINUE when the script leaves it unset. A set value must be an exact
        // TaskStatus constant name, such as STOP, because valueOf is case-sensitive.
        TaskStatus status = TaskStatus.CONTINUE;

        if(statusValue != null) {
            try {
                status = TaskStatus.valueOf(statusValue.toString());
            } catch(IllegalArgumentException e) {
                throw new ActionException("Unable to complete javascript task as the status variable '%s' is not a valid TaskStatus", true, statusValue.toString());
            }
        }

        if(actionValue != null) {
            if(String.class.isInstance(actionValue)) {
                actionString = actionValue.toString();
            } else {
                throw new ActionException("Unable to complete javascript task as the action variable '%s' is not a valid action string", true, (actionValue == null) ? "null" : actionValue.toString());
            }
        }

        if(actionString == null) {
            return status;
        }

        // The nested action starts with this run's params merged in, so it sees the same values
        // the script saw.
        Action action = new Action();
        action.getParams().merge(params);
        action.parse(actionValue.toString()).run();
        return status;
    }
}
