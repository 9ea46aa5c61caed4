// Compile-only stand-in for the Minecraft server internals (NMS v1_8_R2): net.minecraft.server.v1_8_R2.PacketPlayOutChat, declarations only.
package net.minecraft.server.v1_8_R2;

public class PacketPlayOutChat implements Packet {
    public PacketPlayOutChat(IChatBaseComponent component, byte position) {
        throw new UnsupportedOperationException();
    }
}
