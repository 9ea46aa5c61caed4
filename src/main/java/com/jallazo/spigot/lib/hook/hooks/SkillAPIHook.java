/*
 * Hook that connects once its class loads and plugin ID is enabled.
 */
package com.jallazo.spigot.lib.hook.hooks;

public class SkillAPIHook extends PluginHook {

    public static final String ID = "SkillAPI";

    public SkillAPIHook() {
        super(ID, "3.107", "com.sucy.skill.SkillAPI");
    }
}
