// Stand-in for the Minecraft server internal type net.minecraft.server.v1_9_R2.NBTBase (a plain replacement written from its callers, see README).
package net.minecraft.server.v1_9_R2;

public abstract class NBTBase {
    public abstract NBTBase clone();
}
