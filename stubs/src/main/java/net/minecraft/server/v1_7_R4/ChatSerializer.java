// Compile-only stand-in for the Minecraft server internals (NMS v1_7_R4): net.minecraft.server.v1_7_R4.ChatSerializer, declarations only.
package net.minecraft.server.v1_7_R4;

public class ChatSerializer {
    public static IChatBaseComponent a(String json) {
        throw new UnsupportedOperationException();
    }
}
