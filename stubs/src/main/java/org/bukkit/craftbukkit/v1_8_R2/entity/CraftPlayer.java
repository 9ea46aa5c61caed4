// Compile-only stand-in for the CraftBukkit internals (v1_8_R2): org.bukkit.craftbukkit.v1_8_R2.entity.CraftPlayer, declarations only.
package org.bukkit.craftbukkit.v1_8_R2.entity;

import net.minecraft.server.v1_8_R2.EntityPlayer;

import org.bukkit.entity.Player;

public abstract class CraftPlayer implements Player {
    public abstract EntityPlayer getHandle();
}
