/*
 * Sends the task's value as a JSON chat message to each player online at run time, through
 * Compatibility. The value is resolved separately for each recipient. getTask makes a new instance
 * holding the value, and runTask never stops the action.
 */
package com.jallazo.spigot.lib.action.tasks;

import com.jallazo.spigot.lib.action.TaskStatus;
import com.jallazo.spigot.lib.compatibility.Compatibility;
import com.jallazo.spigot.lib.params.Params;

import java.util.Collection;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class JSONBroadcastTask extends BaseTask {

    /**
     * Constructor - constructs the required values for
     * this task.
     */
    public JSONBroadcastTask() {
        super("json-broadcast");
    }

    @Override
    public JSONBroadcastTask getTask(String value, Params params) {
        JSONBroadcastTask jsonBroadcast = new JSONBroadcastTask();
        jsonBroadcast.setValue(value);
        return jsonBroadcast;
    }

    @Override
    public TaskStatus runTask(Params params) {
        Collection<Player> players = (Collection<Player>) Bukkit.getServer().getOnlinePlayers();

        // With no players online the loop sends nothing and the task still returns CONTINUE.
        for(Player player : players) {
            Compatibility.current().sendJSONMessage(player, this.getValue(params.addParam(player)));
        }

        return TaskStatus.CONTINUE;
    }
}
