/*
 * Hook that connects once the listed class loads and plugin ID is enabled.
 */
package com.jallazo.spigot.lib.hook.hooks;

public class ShopGUIPlusHook extends PluginHook {

    public static final String ID = "ShopGUIPlus";

    public ShopGUIPlusHook() {
        super(ID, "1.29.1", "net.brcdev.shopgui.ShopGuiPlugin");
    }
}
