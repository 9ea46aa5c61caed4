/*
 * Builds the catalogue of action tasks that parsed action text can name. CSRegistry.actions()
 * creates one instance lazily on first access and keeps it until disableRegistry clears it.
 * Action.findTasks then looks up each bracketed tag with getById on the lowercased tag name. It
 * asks the found task for a copy through getTask(value, params), so the instances held here act as
 * templates and are never run themselves. The two message overrides supply the text for the
 * CSService base class.
 */
package com.jallazo.spigot.lib.action;

import com.jallazo.spigot.lib.action.tasks.AbortTask;
import com.jallazo.spigot.lib.action.tasks.ActionbarBroadcastTask;
import com.jallazo.spigot.lib.action.tasks.ActionbarTask;
import com.jallazo.spigot.lib.action.tasks.AssertFalseTask;
import com.jallazo.spigot.lib.action.tasks.AssertNumber;
import com.jallazo.spigot.lib.action.tasks.AssertNumberEqualsTask;
import com.jallazo.spigot.lib.action.tasks.AssertNumberGreaterTask;
import com.jallazo.spigot.lib.action.tasks.AssertNumberLessTask;
import com.jallazo.spigot.lib.action.tasks.AssertStringEqualsTask;
import com.jallazo.spigot.lib.action.tasks.AssertTrueTask;
import com.jallazo.spigot.lib.action.tasks.BroadcastTask;
import com.jallazo.spigot.lib.action.tasks.BungeeTask;
import com.jallazo.spigot.lib.action.tasks.ChanceTask;
import com.jallazo.spigot.lib.action.tasks.CloseInventoryTask;
import com.jallazo.spigot.lib.action.tasks.ConsoleCommandTask;
import com.jallazo.spigot.lib.action.tasks.DelayTask;
import com.jallazo.spigot.lib.action.tasks.EconomyBalanceTask;
import com.jallazo.spigot.lib.action.tasks.EconomyDepositTask;
import com.jallazo.spigot.lib.action.tasks.EconomyWithdrawTask;
import com.jallazo.spigot.lib.action.tasks.GiveItemTask;
import com.jallazo.spigot.lib.action.tasks.JSONBroadcastTask;
import com.jallazo.spigot.lib.action.tasks.JSONMessageTask;
import com.jallazo.spigot.lib.action.tasks.JavascriptTask;
import com.jallazo.spigot.lib.action.tasks.LocaleActionbarTask;
import com.jallazo.spigot.lib.action.tasks.LocaleJSONMessageTask;
import com.jallazo.spigot.lib.action.tasks.LocaleMessageTask;
import com.jallazo.spigot.lib.action.tasks.LocaleTitleTask;
import com.jallazo.spigot.lib.action.tasks.MessageTask;
import com.jallazo.spigot.lib.action.tasks.OPCommandTask;
import com.jallazo.spigot.lib.action.tasks.OpenMenuTask;
import com.jallazo.spigot.lib.action.tasks.ParamTask;
import com.jallazo.spigot.lib.action.tasks.PermissionTask;
import com.jallazo.spigot.lib.action.tasks.PlayerCommandTask;
import com.jallazo.spigot.lib.action.tasks.PromptDoubleTask;
import com.jallazo.spigot.lib.action.tasks.PromptIntegerTask;
import com.jallazo.spigot.lib.action.tasks.PromptLongTask;
import com.jallazo.spigot.lib.action.tasks.PromptOfflinePlayerTask;
import com.jallazo.spigot.lib.action.tasks.PromptPlayerTask;
import com.jallazo.spigot.lib.action.tasks.PromptStringTask;
import com.jallazo.spigot.lib.action.tasks.SoundTask;
import com.jallazo.spigot.lib.action.tasks.StopTask;
import com.jallazo.spigot.lib.action.tasks.TeleportTask;
import com.jallazo.spigot.lib.action.tasks.TitleBroadcastTask;
import com.jallazo.spigot.lib.action.tasks.TitleTask;
import com.jallazo.spigot.lib.service.CSService;

import java.util.Arrays;

/**
 * The registry service for handling task action that are executed through the {@link Action}
 *
 */
public class Actions extends CSService<String, ActionTask> {

    /**
     * Every task is created and registered when the service is built. A task that is not in this
     * list cannot be reached from parsed action text.
     */
    public Actions() {
        super("actions");

        // Tag names are lowercased before lookup, so a task whose id has uppercase letters would
        // never match a tag. For example, "[Message]Hi" is looked up as "message". List order only
        // sets the order of registration. The order in which an action runs its tasks comes from
        // the parsed line.
        register(Arrays.asList(new ActionTask[]{
                new ActionbarBroadcastTask(),
                new ActionbarTask(),
                new AssertFalseTask(),
                new AssertNumber(),
                new AssertNumberEqualsTask(),
                new AssertNumberGreaterTask(),
                new AssertNumberLessTask(),
                new AssertStringEqualsTask(),
                new AssertTrueTask(),
                new BroadcastTask(),
                new BungeeTask(),
                new ChanceTask(),
                new CloseInventoryTask(),
                new ConsoleCommandTask(),
                new DelayTask(),
                new EconomyBalanceTask(),
                new EconomyDepositTask(),
                new EconomyWithdrawTask(),
                new GiveItemTask(),
                new JavascriptTask(),
                new JSONBroadcastTask(),
                new JSONMessageTask(),
                new LocaleActionbarTask(),
                new LocaleJSONMessageTask(),
                new LocaleMessageTask(),
                new LocaleTitleTask(),
                new MessageTask(),
                new OPCommandTask(),
                new OpenMenuTask(),
                new ParamTask(),
                new PermissionTask(),
                new PlayerCommandTask(),
                new PromptDoubleTask(),
                new PromptIntegerTask(),
                new PromptLongTask(),
                new PromptOfflinePlayerTask(),
                new PromptPlayerTask(),
                new PromptStringTask(),
                new SoundTask(),
                new AbortTask(),
                new StopTask(),
                new TeleportTask(),
                new TitleBroadcastTask(),
                new TitleTask()
        }));
    }

    /**
     * Supplies the heading text for this service to the CSService base class.
     */
    @Override
    protected String getHeaderMessage() {
        return "Loading Actions";
    }

    /**
     * Builds the per-task text from the id only, so a task's value and params play no part in it.
     */
    @Override
    protected String getRegisterMessage(ActionTask element) {
        // For a task with the id "delay", this returns "Successfully registered the 'delay'
        // action".
        return String.format("Successfully registered the '%s' action", element.getId());
    }

}
