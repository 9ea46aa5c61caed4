// Compile-only stand-in for the CraftBukkit internals (v1_8_R3): org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer, declarations only.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import net.minecraft.server.v1_8_R3.EntityPlayer;

import org.bukkit.entity.Player;

public abstract class CraftPlayer implements Player {
    public abstract EntityPlayer getHandle();
}
