// Compile-only stand-in for the Minecraft server internals (NMS v1_8_R2): net.minecraft.server.v1_8_R2.PlayerConnection, declarations only.
package net.minecraft.server.v1_8_R2;

public abstract class PlayerConnection {
    public abstract void sendPacket(Packet packet);
}
