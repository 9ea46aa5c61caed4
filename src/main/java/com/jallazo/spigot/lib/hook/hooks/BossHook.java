/*
 * Hook that connects once its class loads and plugin ID is enabled.
 */
package com.jallazo.spigot.lib.hook.hooks;

public class BossHook extends PluginHook {

    public static final String ID = "Boss";

    public BossHook() {
        super(ID, "3.7.6", "org.mineacademy.boss.BossPlugin");
    }
}
