// Compile-only stand-in for the Minecraft server internals (NMS v1_8_R3): net.minecraft.server.v1_8_R3.IChatBaseComponent, declarations only.
package net.minecraft.server.v1_8_R3;

public interface IChatBaseComponent {
    IChatBaseComponent addSibling(IChatBaseComponent sibling);

    class ChatSerializer {
        public static IChatBaseComponent a(String json) {
            throw new UnsupportedOperationException();
        }
    }
}
