/*
 * Resolves assertion placeholders of the form prefix_check=argument to the text "true" or "false"
 * by running an assertion task built from the argument. Each of the four checks goes through the
 * regex-based strReplace, which hands every match to the handler that handleTaskEvaluation builds.
 */
package com.jallazo.spigot.lib.placeholders.replacers;

import com.jallazo.spigot.lib.action.ActionTask;
import com.jallazo.spigot.lib.action.TaskStatus;
import com.jallazo.spigot.lib.action.tasks.AssertNumberEqualsTask;
import com.jallazo.spigot.lib.action.tasks.AssertNumberGreaterTask;
import com.jallazo.spigot.lib.action.tasks.AssertNumberLessTask;
import com.jallazo.spigot.lib.action.tasks.AssertStringEqualsTask;
import com.jallazo.spigot.lib.exception.ActionException;
import com.jallazo.spigot.lib.params.Params;
import com.jallazo.spigot.lib.placeholders.PlaceholderValue;

public class AssertReplacer extends BasePlaceholderReplacer {

    public AssertReplacer() {
        super("assert", true, true);
    }

    @Override
    public int getPriority() {
        return 2500;
    }

    @Override
    public String handleReplace(String text, Params params) {
        String placeholderText = text;

        // Assertion for number equals
        placeholderText = this.strReplace(placeholderText, "number_equals",
                this.handleTaskEvaluation(new AssertNumberEqualsTask(), params));
        placeholderText = this.strReplace(placeholderText, "number_greater",
                this.handleTaskEvaluation(new AssertNumberGreaterTask(), params));
        placeholderText = this.strReplace(placeholderText, "number_less",
                this.handleTaskEvaluation(new AssertNumberLessTask(), params));
        placeholderText = this.strReplace(placeholderText, "string_equals",
                this.handleTaskEvaluation(new AssertStringEqualsTask(), params));

        return placeholderText;
    }

    /**
     * The handler turns the matched argument into a task via getTask, runs it with the same params
     * and replaces the whole match with "true" only when the task reports CONTINUE, otherwise
     * "false"; on ActionException the text comes back unchanged, so the placeholder stays as
     * written.
     */
    private PlaceholderValue handleTaskEvaluation(ActionTask task, Params params) {
        return (text, match, value) -> {
            try {
                return text.replace(match,
                        task.getTask(value, params).runTask(params) == TaskStatus.CONTINUE ? "true" : "false");
            }
            catch (ActionException e) {
                return text;
            }
        };
    }

}
