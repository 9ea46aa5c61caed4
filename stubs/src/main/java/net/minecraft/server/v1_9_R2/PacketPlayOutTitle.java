// Stand-in for the Minecraft server internal type net.minecraft.server.v1_9_R2.PacketPlayOutTitle (a plain replacement written from its callers, see README).
package net.minecraft.server.v1_9_R2;

public class PacketPlayOutTitle implements Packet {
    final EnumTitleAction action;
    final IChatBaseComponent text;

    public PacketPlayOutTitle(EnumTitleAction action, IChatBaseComponent text) {
        this.action = action;
        this.text = text;
    }

    public enum EnumTitleAction {
        TITLE, SUBTITLE, TIMES, CLEAR, RESET
    }
}
