// Compile-only stand-in for the Minecraft server internals (NMS v1_9_R1): net.minecraft.server.v1_9_R1.PacketPlayOutChat, declarations only.
package net.minecraft.server.v1_9_R1;

public class PacketPlayOutChat implements Packet {
    public PacketPlayOutChat(IChatBaseComponent component, byte position) {
        throw new UnsupportedOperationException();
    }
}
