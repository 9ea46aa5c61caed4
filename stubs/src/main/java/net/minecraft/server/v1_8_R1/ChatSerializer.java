// Compile-only stand-in for the Minecraft server internals (NMS v1_8_R1): net.minecraft.server.v1_8_R1.ChatSerializer, declarations only.
package net.minecraft.server.v1_8_R1;

public class ChatSerializer {
    public static IChatBaseComponent a(String json) {
        throw new UnsupportedOperationException();
    }
}
