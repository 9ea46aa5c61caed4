/*
 * Shows the resolved task value on one player's action bar and then continues. getTask binds the
 * new instance to the Player found in the params at build time. runTask then asks the parent's
 * getPlayer for the player that receives the message.
 */
package com.jallazo.spigot.lib.action.tasks;

import com.jallazo.spigot.lib.action.TaskStatus;
import com.jallazo.spigot.lib.compatibility.Compatibility;
import com.jallazo.spigot.lib.params.Params;

import org.bukkit.entity.Player;

public class ActionbarTask extends OnlinePlayerTask {
	
	public ActionbarTask() {
		super("actionbar", null);
	}
	
	public ActionbarTask(Player player) {
		super("actionbar", player);
	}

	@Override
	public ActionbarTask getTask(String value, Params params) {
		ActionbarTask actionbarTask = new ActionbarTask(params.getParam(Player.class));
		actionbarTask.setValue(value);
		return actionbarTask;
	}

	@Override
	public TaskStatus runTask(Params params) {
		Player player = getPlayer(params);
		Compatibility.current().sendAction(player, getValue(params));
		return TaskStatus.CONTINUE;
	}


}
