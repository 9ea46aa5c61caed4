/*
 * Hook that connects once its class loads and plugin ID is enabled.
 */
package com.jallazo.spigot.lib.hook.hooks;

public class JobsHook extends PluginHook {

    public static final String ID = "Jobs";

    public JobsHook() {
        super(ID, "4.13.1", "com.gamingmesh.jobs.Jobs");
    }
}
