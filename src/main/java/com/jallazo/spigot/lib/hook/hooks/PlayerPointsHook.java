/*
 * Hook that connects only when the listed class loads and plugin ID is enabled.
 */
package com.jallazo.spigot.lib.hook.hooks;

public class PlayerPointsHook extends PluginHook {

    public static final String ID = "PlayerPoints";

    public PlayerPointsHook() {
        super(ID, "2.1.3", "org.black_ixx.playerpoints.PlayerPoints");
    }
}
