// Compile-only stand-in for the Minecraft server internals (NMS v1_9_R1): net.minecraft.server.v1_9_R1.PacketPlayOutTitle, declarations only.
package net.minecraft.server.v1_9_R1;

public class PacketPlayOutTitle implements Packet {
    public PacketPlayOutTitle(EnumTitleAction action, IChatBaseComponent component) {
        throw new UnsupportedOperationException();
    }

    public enum EnumTitleAction {
        TITLE, SUBTITLE
    }
}
