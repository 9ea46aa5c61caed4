// Compile-only stand-in for the Minecraft server internals (NMS v1_9_R1): net.minecraft.server.v1_9_R1.NBTBase, declarations only.
package net.minecraft.server.v1_9_R1;

public abstract class NBTBase {
}
