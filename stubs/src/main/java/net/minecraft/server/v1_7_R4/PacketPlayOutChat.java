// Compile-only stand-in for the Minecraft server internals (NMS v1_7_R4): net.minecraft.server.v1_7_R4.PacketPlayOutChat, declarations only.
package net.minecraft.server.v1_7_R4;

public class PacketPlayOutChat implements Packet {
    public PacketPlayOutChat(IChatBaseComponent component, int position) {
        throw new UnsupportedOperationException();
    }
}
