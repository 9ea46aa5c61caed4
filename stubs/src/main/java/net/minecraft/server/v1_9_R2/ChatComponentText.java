// Stand-in for the Minecraft server internal type net.minecraft.server.v1_9_R2.ChatComponentText (a plain replacement written from its callers, see README).
package net.minecraft.server.v1_9_R2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.md_5.bungee.api.chat.BaseComponent;

/**
 * Wraps parsed Bungee components where the server's class wraps one String; plain text joins
 * parts, then siblings.
 */
public class ChatComponentText implements IChatBaseComponent {
    private final List<BaseComponent> parts = new ArrayList<>();
    private final List<IChatBaseComponent> siblings = new ArrayList<>();

    public ChatComponentText(BaseComponent[] parts) {
        this.parts.addAll(Arrays.asList(parts));
    }

    @Override
    public IChatBaseComponent addSibling(IChatBaseComponent sibling) {
        siblings.add(sibling);
        return this;
    }

    @Override
    public String toPlainText() {
        StringBuilder text = new StringBuilder();
        for (BaseComponent part : parts) {
            text.append(part.toPlainText());
        }
        for (IChatBaseComponent sibling : siblings) {
            text.append(sibling.toPlainText());
        }
        return text.toString();
    }
}
