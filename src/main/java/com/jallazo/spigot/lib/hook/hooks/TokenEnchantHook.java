/*
 * Hook that connects only when the listed class loads and plugin ID is enabled.
 */
package com.jallazo.spigot.lib.hook.hooks;

public class TokenEnchantHook extends PluginHook {

    public static final String ID = "TokenEnchant";

    public TokenEnchantHook() {
        super(ID, "18.14.1", "com.vk2gpz.tokenenchant.TokenEnchant");
    }
}
