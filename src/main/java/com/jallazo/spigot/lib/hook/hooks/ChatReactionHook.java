/*
 * Hook that connects once the listed class loads and plugin ID is enabled.
 */
package com.jallazo.spigot.lib.hook.hooks;

public class ChatReactionHook extends PluginHook {

    public static final String ID = "ChatReaction";

    public ChatReactionHook() {
        super(ID, "1.6.4", "me.clip.chatreaction.ChatReaction");
    }
}
