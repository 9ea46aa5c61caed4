/*
 * Opens a registered menu for the task's player, looking it up by the task's value as its id. This
 * run's params are handed to the opened menu. The player is the one fixed at construction, which
 * getTask fills from the params' Player, or else the params' Player.
 */
package com.jallazo.spigot.lib.action.tasks;

import com.jallazo.spigot.lib.CSRegistry;
import com.jallazo.spigot.lib.action.TaskStatus;
import com.jallazo.spigot.lib.exception.ActionException;
import com.jallazo.spigot.lib.menu.Menu;
import com.jallazo.spigot.lib.params.Params;

import lombok.SneakyThrows;

import org.bukkit.entity.Player;

public class OpenMenuTask extends OnlinePlayerTask {

    /**
     * Constructor - constructs the required values for
     * this task.
     */
    public OpenMenuTask() {
        super("open-menu", null);
    }

    /**
     * Constructor - constructs the required values for
     * this task.
     *
     * @param player {@link Player} The player to open
     *               the menu
     */
    public OpenMenuTask(Player player) {
        super("open-menu", player);
    }

    @Override
    public OpenMenuTask getTask(String value, Params params) {
        OpenMenuTask task = new OpenMenuTask(params.getParam(Player.class));
        task.setValue(value);
        return task;
    }

    @Override
    @SneakyThrows
    public TaskStatus runTask(Params params) {
        Player player = this.getPlayer(params);
        String value = this.getValue(params);

        Menu menu = CSRegistry.registry().menus().getById(value);

        // The checks run in this order: a missing menu is reported first, then a disabled one.
        // Permission is checked only for a menu that exists and is enabled. Each failure throws
        // with its own message.
        if(menu == null) {
            throw new ActionException("An error occurred while running the open menu task as the menu %s does not exist", false, value);
        } else if(!menu.isEnabled()) {
            throw new ActionException("An error occurred while running the open menu task as the menu %s is disabled", false, value);
        } else if(!menu.isAllowed(player)) {
            throw new ActionException("An error occurred while running the open menu task as %s doesn't have the permission %s to open the menu %s", false, player.getUniqueId().toString(), menu.getPermission(), value);
        }

        // The params are added to the player's menu before open, so they are already present when
        // it opens.
        menu.getMenu(player).addParams(params).open();
        return TaskStatus.CONTINUE;
    }
}
