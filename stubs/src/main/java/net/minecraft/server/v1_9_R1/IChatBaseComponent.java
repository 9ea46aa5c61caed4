// Compile-only stand-in for the Minecraft server internals (NMS v1_9_R1): net.minecraft.server.v1_9_R1.IChatBaseComponent, declarations only.
package net.minecraft.server.v1_9_R1;

public interface IChatBaseComponent {
    IChatBaseComponent addSibling(IChatBaseComponent sibling);

    class ChatSerializer {
        public static IChatBaseComponent a(String json) {
            throw new UnsupportedOperationException();
        }
    }
}
