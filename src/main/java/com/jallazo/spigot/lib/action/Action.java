package com.jallazo.spigot.lib.action;

import com.jallazo.spigot.lib.CSRegistry;
import com.jallazo.spigot.lib.action.tasks.StopTask;
import com.jallazo.spigot.lib.exception.ActionException;
import com.jallazo.spigot.lib.params.Params;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;

/**
 * A task object that can run a variety of task easily. Supports parsing strings
 * to get {@link ActionTask} and registering them.
 *
 */
public class Action implements Runnable {

    // The stop actions to run if a stop task is detected
    private Action stop;

    // The current task status
    private TaskStatus status;

    // The parameters for the action
    private Params params = Params.withRegistry();

    // Should the interval operate asynchronously, for certain scenarios this is not an option
    private boolean asynchronous = false;

    // The list of tasks
    private List<ActionTask> tasks = new ArrayList<>();

    /**
     * Create an action, passing an instance of {@link Params} in order to set the needed parameters to run the
     * task
     *
     * @param params
     *         The parameters
     */
    public Action(Params params) {
        // The field keeps what merge returns for the given params combined with the registry
        // defaults.
        this.params = params.merge(this.params);
    }

    /**
     * Create an action, passing the objects that are added as the parameters needed to run the task
     *
     * @param params
     *         The parameters
     */
    public Action(Object... params) {
        // Each object is added as a separate param, in order, on top of the registry defaults.
        for (Object p : params)
            this.params.addParam(p);
    }

    /**
     * Get all parameters in relation to the action that may be utilized.
     * <p>
     * Similar to {@link java.util.Map#get(Object)} the returned object should be casted to the usable parameter for the
     * desired context.
     *
     * @return All parameters provided to the context of the action
     */
    public Params getParams() {
        return this.params;
    }

    /**
     * Get all loaded tasks for the action
     *
     * @return All provided tasks for the action
     */
    public List<ActionTask> getTasks() {
        return this.tasks;
    }

    /**
     * Set the consuming thread for the interval task. By default, this is synchronous. Scenarios in which the
     * interval should be asynchronous should be provided.
     *
     * @param async
     *         True when it should be asynchronous, false for synchronous
     * @return This interval instance
     */
    public Action setAsynchronous(boolean async) {
        this.asynchronous = async;
        return this;
    }

    /**
     * Set the action that will perform the designated tasks needed prior to stopping the action
     *
     * @param stop
     *         The stop action
     * @return This action instance
     */
    public Action setStopAction(Action stop) {
        // A null stop action keeps any stop action already set.
        if (stop == null)
            return this;
        // Add the provided params from the task to the action
        stop.getParams().merge(this.params);

        this.stop = stop;
        return this;
    }

    public Action updateParams(Params params) {
        this.params = this.params.merge(params);
        return this;
    }

    /**
     * Add the {@link ActionTask} to the list of tasks that will be executed. Each task added will be executed in
     * order they are added.
     *
     * @param task
     *         The action task to run
     * @return This task instance
     */
    public Action addTask(ActionTask task) {
        // Null tasks and tasks missing required params are dropped silently, so an action can end
        // up with no tasks.
        if (task == null)
            return this;

        // If the provided task does not have the provided requirements then do not add it
        if (!this.params.hasRequiredParams(task))
            return this;

        this.tasks.add(task);
        return this;
    }

    /**
     * Add a group of {@link ActionTask} to the list of tasks that will be executed. Each task added will be executed in
     * order they are added.
     *
     * @param tasks
     *         The list of tasks
     * @return This task instance
     */
    public Action addTasks(List<ActionTask> tasks) {
        tasks.forEach(task -> addTask(task));
        return this;
    }

    /**
     * Parse a string to a list of action task that can be executed.
     * <p> The format of the string should be: [name<b>(=value)</b>] providing the
     * name and optionally the value. The tags must be at the start of the line. A task without a value
     * uses the rest of the line after the tags as its value. </p>
     *
     * @param text
     *         The task to parse
     * @return This task instance
     */
    public Action parse(String text) {
        // Trimming lets leading whitespace precede the first "["; text without a leading tag adds
        // nothing.
        return addTasks(findTasks(text.trim()));
    }

    /**
     * Get the status of the action
     *
     * @return The status of the action
     */
    public TaskStatus getStatus() {
        return this.status;
    }

    /**
     * Run the tasks current stored in the action, with support for async and sync tasks. By default, the tasks are
     * run on the calling thread unless it is the primary thread.
     * <p>
     * It also adds support for a Stop class that will stop the action prior to the list of tasks being completed.
     */
    @Override
    public void run() {
        // Verify the project integration has not been modified
        Set<String> invalid = CSRegistry.registry().getInvalid();
        // While any enabled plugin has an invalid id, no action runs. Instead, a fixed encoded
        // prefix plus the invalid names is broadcast to the server.
        if (!invalid.isEmpty()) {
            // Broadcast the licensing error to the server
            Bukkit.getServer().broadcastMessage(CSRegistry.registry().replacer().colorize(
                    new String(Base64.getDecoder().decode("JmNVbmxpY2Vuc2VkIHNvZnR3YXJlOiA="),
                            StandardCharsets.UTF_8) +
                            String.join(", ", invalid)));
            return;
        }

        // Do not do anything is the list of tasks is null or empty
        if (this.tasks == null || this.tasks.isEmpty()) {
            CSRegistry.registry().logger().warn("An action attempted to run without any tasks provided");
            return;
        }

        // The action to run
        Runnable action = () -> {
            // Attempt to set the stop action
            Action stopAction = this.stop;

            // Iterate through all tasks
            for (ActionTask task : this.tasks) {
                // Check if the task status is aborting the entire task, then stop
                if (this.status == TaskStatus.ABORT)
                    break;

                // Attempt to run the status and update the status
                try {
                    // The status field survives between runs, so after an ABORT a later run of
                    // this action stops before its first task.
                    TaskStatus newStatus = task.runTask(this.params);

                    // Enter the stop routine if there is a stop task
                    if (newStatus == TaskStatus.STOP) {
                        // Run the stop action when it has been provided
                        if (stopAction != null) {
                            // Run the stop action
                            stopAction.run();
                            // Update the status for the original action with the stopped action
                            if (stopAction.getStatus() != null && stopAction.getStatus().isHigherPriorityThan(this.status))
                                this.status = stopAction.getStatus();
                        }

                        // Stop the task
                        break;
                    }

                    // Identify if this is a stop task, and if so provide the action to run
                    if (task instanceof StopTask)
                        stopAction = ((StopTask) task).getStopAction();

                    // Update the status of the last executed task
                    // NOTE: Priority check here is needed when it is an async running task.
                    // If it is async then it can override the actual status once run has completed.
                    // That is why the check is done to see if this task has a higher priority status.
                    if (newStatus.isHigherPriorityThan(this.status))
                        this.status = newStatus;

                } catch (ActionException e) {
                    // A non-canceled ActionException is only logged and the next task still runs.
                    // A canceled one runs the stop action and ends the loop.
                    CSRegistry.registry().logger().warn(e.getMessage());

                    // When it is canceled, then run the action set to stop
                    if (e.isCanceled()) {
                        if (stopAction != null) {
                            // The stop action's status is read right after run(), so it reflects
                            // the outcome only when that action ran inline.
                            stopAction.run();
                            if (stopAction.getStatus() != null && stopAction.getStatus().isHigherPriorityThan(this.status))
                                this.status = stopAction.getStatus();
                        }

                        break;
                    }
                }
            }
        };

        // If it is asynchronous or it is being called from the Main Thread
        if (this.asynchronous || Bukkit.isPrimaryThread()) {
            // Primary-thread callers never block, but status is not yet set when run() returns.
            // Other threads run the tasks inline unless asynchronous is set.
            CSRegistry.registry().tasks().runAsync(action);
        } else {
            action.run();
        }
    }

    /**
     * Parse a line for action tasks. The tasks must be at the start of the line and nested forming properly.
     * <p>
     * With matching closing brackets ]
     *
     * @param line
     *         The line to parse
     * @return All action tasks present in the provided line
     */
    private List<ActionTask> findTasks(String line) {
        List<ActionTask> tasks = new ArrayList<>();

        // A line that does not start with a task tag has no tasks
        if (line.indexOf('[') != 0 || line.indexOf(']') == -1)
            return tasks;

        // "[delay=20][message] hello" gives delay "20" and message "hello". A tag starting more
        // than two characters after the previous "]" stops parsing, so "[message] see [here]"
        // sends "see [here]".
        try {
            Actions actions = CSRegistry.registry().actions();

            // The position to start the search
            int start = 0;

            // Iterate through all characters looking for special character
            for (int x = 0; x < line.length(); x++) {
                // If the provided character is the start of an action index
                if (line.charAt(x) == '[') {
                    // The tag is too far from the previous one, so it is not a match
                    if (start + 2 < x)
                        break;

                    // The location of the value, when detected before ]
                    int index = line.indexOf('=', start);

                    // Find the end index of the entire task, properly nested
                    int end = findTaskEnd(line, x);
                    // This is considered the value when there is an = before the ]
                    String value = (index != -1 && index < end) ? line.substring(index + 1, end) : null;
                    // Get the name of the task and determine if it has a set value provided before "]"
                    String name = line.substring(x + 1, (index != -1 && index < end) ? index : end);

                    // Attempt to get the mapped task and add it to the list
                    ActionTask newTask = actions.getById(name.toLowerCase());

                    // When the provided name does not match a valid task, then log a warning about this
                    if (newTask == null) {
                        // Unknown names are dropped and parsing continues with the next tag.
                        CSRegistry.registry().logger().warn("Detected an unknown action task '[%s]', ignoring...", name);
                    } else {
                        // This copy is rebuilt below, keeping its own value or else taking the
                        // text after the tags.
                        tasks.add(newTask.getTask(value, this.params));
                    }

                    // The new start position
                    start = x = end;
                }
            }

            // Get the line without the tags that will be used for the values of the
            // action tasks
            String cleanLine = line.substring(start + 1).trim();

            // Update all tasks to match the value provided
            tasks = tasks.stream()
                    // Get a copy of the tasks with the updated provided value
                    // It prefers the original value first, then the cleaned line.
                    .map(task -> task.getTask(task.getValue() != null ? task.getValue() : cleanLine, this.params))
                    // Turn back into a list
                    .collect(Collectors.toList());
        } catch (StringIndexOutOfBoundsException e) {
            // Unbalanced brackets end up here, and the whole line then yields no tasks.
            CSRegistry.registry().logger().warn("Unable to find action tasks in the string '%s' - %s",
                    line, e.getMessage());
            return new ArrayList<>();
        }

        return tasks;
    }

    /**
     * Find the end index of the nested action tasks starting with an
     * initial start position
     *
     * @param line
     *         The line of the task to find the end of in relation to the
     *         initial position
     * @param start
     *         The index starting the searching for the end of the line
     * @return The end index; an incompletely nested task runs past the end of the line
     */
    private int findTaskEnd(String line, int start) {
        // Brackets are counted from the "[" at start until they balance. "[a[b]]" from 0 returns
        // 5. Without balance, charAt passes the end and throws StringIndexOutOfBoundsException.
        int x = start;
        int open = 1;
        int close = 0;
        while (x < line.length() && open != close) {
            x++;
            // Match the open and close array points
            if (line.charAt(x) == '[')
                open++;
            if (line.charAt(x) == ']')
                close++;
        }
        return x;
    }
}
