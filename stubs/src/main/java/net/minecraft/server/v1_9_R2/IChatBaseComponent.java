// Stand-in for the Minecraft server internal type net.minecraft.server.v1_9_R2.IChatBaseComponent (a plain replacement written from its callers, see README).
package net.minecraft.server.v1_9_R2;

import net.md_5.bungee.chat.ComponentSerializer;

/** A chat text component. */
public interface IChatBaseComponent {
    IChatBaseComponent addSibling(IChatBaseComponent sibling);

    /** The text the player sees, colour codes inside the text kept. */
    String toPlainText();

    class ChatSerializer {
        /** Reads a JSON chat component. */
        public static IChatBaseComponent a(String json) {
            return new ChatComponentText(ComponentSerializer.parse(json));
        }
    }
}
