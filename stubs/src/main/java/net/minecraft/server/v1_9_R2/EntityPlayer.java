// Stand-in for the Minecraft server internal type net.minecraft.server.v1_9_R2.EntityPlayer (a plain replacement written from its callers, see README).
package net.minecraft.server.v1_9_R2;

import org.bukkit.craftbukkit.v1_9_R2.entity.CraftPlayer;

public class EntityPlayer {
    public final PlayerConnection playerConnection;
    private final CraftPlayer bukkitEntity;

    public EntityPlayer(CraftPlayer bukkitEntity) {
        this.bukkitEntity = bukkitEntity;
        this.playerConnection = new PlayerConnection(this);
    }

    public CraftPlayer getBukkitEntity() {
        return bukkitEntity;
    }
}
