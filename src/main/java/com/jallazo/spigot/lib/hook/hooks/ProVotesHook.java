/*
 * Hook that connects once the listed class loads and plugin ID is enabled.
 */
package com.jallazo.spigot.lib.hook.hooks;

public class ProVotesHook extends PluginHook {

    public static final String ID = "ProVotes";

    public ProVotesHook() {
        super(ID, "1.0.0", "com.jallazo.provotes.ProVotes");
    }
}
