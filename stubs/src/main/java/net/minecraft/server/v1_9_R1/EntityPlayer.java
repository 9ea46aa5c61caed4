// Compile-only stand-in for the Minecraft server internals (NMS v1_9_R1): net.minecraft.server.v1_9_R1.EntityPlayer, declarations only.
package net.minecraft.server.v1_9_R1;

public abstract class EntityPlayer {
    public PlayerConnection playerConnection;
}
