/*
 * Hook that connects once the listed class loads and plugin ID is enabled.
 */
package com.jallazo.spigot.lib.hook.hooks;

public class NameMyToolHook extends PluginHook {

    public static final String ID = "NameMyTool";

    public NameMyToolHook() {
        super(ID, "1.4.0", "me.namemytool.NameMyTool");
    }
}
