// Stand-in for the Minecraft server internal type net.minecraft.server.v1_9_R2.PacketPlayOutChat (a plain replacement written from its callers, see README).
package net.minecraft.server.v1_9_R2;

public class PacketPlayOutChat implements Packet {
    final IChatBaseComponent component;
    final byte position;

    public PacketPlayOutChat(IChatBaseComponent component, byte position) {
        this.component = component;
        this.position = position;
    }
}
