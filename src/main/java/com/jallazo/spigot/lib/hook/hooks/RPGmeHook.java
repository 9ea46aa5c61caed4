/*
 * Hook that connects once its class loads and plugin ID is enabled.
 */
package com.jallazo.spigot.lib.hook.hooks;

public class RPGmeHook extends PluginHook {

    public static final String ID = "RPGme";

    public RPGmeHook() {
        super(ID, "1.0.5", "net.flamedek.rpgme.RPGme");
    }
}
