// Compile-only stand-in for the Minecraft server internals (NMS v1_9_R1): net.minecraft.server.v1_9_R1.PlayerConnection, declarations only.
package net.minecraft.server.v1_9_R1;

public abstract class PlayerConnection {
    public abstract void sendPacket(Packet packet);
}
