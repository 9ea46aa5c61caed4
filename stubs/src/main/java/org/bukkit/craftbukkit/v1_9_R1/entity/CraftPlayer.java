// Compile-only stand-in for the CraftBukkit internals (v1_9_R1): org.bukkit.craftbukkit.v1_9_R1.entity.CraftPlayer, declarations only.
package org.bukkit.craftbukkit.v1_9_R1.entity;

import net.minecraft.server.v1_9_R1.EntityPlayer;

import org.bukkit.entity.Player;

public abstract class CraftPlayer implements Player {
    public abstract EntityPlayer getHandle();
}
