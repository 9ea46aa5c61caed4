// Compile-only stand-in for the Minecraft server internals (NMS v1_8_R2): net.minecraft.server.v1_8_R2.EntityPlayer, declarations only.
package net.minecraft.server.v1_8_R2;

public abstract class EntityPlayer {
    public PlayerConnection playerConnection;
}
