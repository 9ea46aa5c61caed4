// Compile-only stand-in for the Minecraft server internals (NMS v1_8_R3): net.minecraft.server.v1_8_R3.PlayerConnection, declarations only.
package net.minecraft.server.v1_8_R3;

public abstract class PlayerConnection {
    public abstract void sendPacket(Packet packet);
}
