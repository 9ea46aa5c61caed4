// Compile-only stand-in for the CraftBukkit internals (v1_7_R4): org.bukkit.craftbukkit.v1_7_R4.entity.CraftPlayer, declarations only.
package org.bukkit.craftbukkit.v1_7_R4.entity;

import net.minecraft.server.v1_7_R4.EntityPlayer;

import org.bukkit.entity.Player;

public abstract class CraftPlayer implements Player {
    public abstract EntityPlayer getHandle();
}
