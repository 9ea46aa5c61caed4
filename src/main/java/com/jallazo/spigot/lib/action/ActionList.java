package com.jallazo.spigot.lib.action;

import com.jallazo.spigot.lib.CSRegistry;
import com.jallazo.spigot.lib.params.Params;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;

/**
 * For handling list of {@link Action} that can be ran together
 *
 */
public class ActionList implements Runnable {

    // The list of actions to run
    private List<Action> actions;

    // Should the interval operate asynchronously, for certain scenarios this is not an option
    private boolean asynchronous = true;

    /**
     * Utilize a list of strings to create a list of actions utilize for execution
     *
     * @param actions
     *         The list of actions to run
     */
    public ActionList(List<String> actions, Params params) {
        // Each line becomes its own Action over the same params. A null list gives an empty list,
        // and untagged lines give empty actions that only warn.
        this.actions = actions == null ? new ArrayList<>() :
                // Parse every line in the list as a new action
                actions.stream().map(line -> new Action(params).parse(line)).collect(Collectors.toList());
    }

    /**
     * Utilize a list of strings to create a list of actions utilize for execution
     *
     * @param actions
     *         The list of actions to run
     */
    public ActionList(List<String> actions, Object... params) {
        // The same varargs are added to every parsed Action separately.
        this.actions = actions == null ? new ArrayList<>() :
                // Parse every line in the list as a new action
                actions.stream().map(line -> new Action(params).parse(line)).collect(Collectors.toList());
    }

    public List<Action> getActions() {
        return this.actions;
    }

    /**
     * Set the consuming thread for the interval task. By default, this is asynchronous. Scenarios in which the
     * interval should be synchronous should be provided.
     *
     * @param async
     *         True when it should be asynchronous, false for synchronous
     * @return This interval instance
     */
    public ActionList setAsynchronous(boolean async) {
        this.asynchronous = async;
        return this;
    }

    /**
     * Add additional providedActions to the list of provided actions
     *
     * @param providedActions
     *         The actions to add
     * @return This list with the updated actions
     */
    public ActionList addActions(Action... providedActions) {
        // Added actions run after the parsed ones, in the order given.
        for (Action action : providedActions) {
            this.actions.add(action);
        }

        return this;
    }

    /**
     * Run the list of actions, with support for async and sync tasks. By default, the list is run
     * asynchronously. The parameters of each action are shared with the following actions.
     */
    public void run() {
        // The action to run
        Runnable action = () -> {
            // Params flow forward: each action starts with everything merged from earlier actions,
            // and its own params are merged back for the next one.
            Params shared = Params.withRegistry();

            // Iterate through all providedActions for the list
            for (Action current : this.actions) {
                current.getParams().merge(shared);
                // Params and status are final when read only if this call ran inline, as it does
                // off the primary thread without asynchronous. Only ABORT ends the list; STOP ends
                // just the current action.
                current.run();

                // Update all params
                shared.merge(current.getParams());

                // Abort immediately when the status is abort
                if (current.getStatus() == TaskStatus.ABORT)
                    break;
            }
        };

        // If it is asynchronous or it is being called from the Main Thread
        if (this.asynchronous || Bukkit.isPrimaryThread()) {
            // Unlike Action, this defaults to asynchronous, and primary-thread callers always get
            // an async task.
            CSRegistry.registry().tasks().runAsync(action);
        } else {
            action.run();
        }
    }
}
