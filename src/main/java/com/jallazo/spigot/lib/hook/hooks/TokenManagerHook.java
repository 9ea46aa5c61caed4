/*
 * Hook that connects only when the listed class loads and plugin ID is enabled.
 */
package com.jallazo.spigot.lib.hook.hooks;

public class TokenManagerHook extends PluginHook {

    public static final String ID = "TokenManager";

    public TokenManagerHook() {
        super(ID, "3.2.4", "me.realized.tokenmanager.TokenManagerPlugin");
    }
}
