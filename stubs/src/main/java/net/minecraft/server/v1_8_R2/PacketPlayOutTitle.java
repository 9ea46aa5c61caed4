// Compile-only stand-in for the Minecraft server internals (NMS v1_8_R2): net.minecraft.server.v1_8_R2.PacketPlayOutTitle, declarations only.
package net.minecraft.server.v1_8_R2;

public class PacketPlayOutTitle implements Packet {
    public PacketPlayOutTitle(EnumTitleAction action, IChatBaseComponent component) {
        throw new UnsupportedOperationException();
    }

    public enum EnumTitleAction {
        TITLE, SUBTITLE
    }
}
