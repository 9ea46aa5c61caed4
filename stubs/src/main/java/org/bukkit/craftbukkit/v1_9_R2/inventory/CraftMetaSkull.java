// Stand-in for the CraftBukkit type org.bukkit.craftbukkit.v1_9_R2.inventory.CraftMetaSkull (a plain replacement written from its callers, see README).
package org.bukkit.craftbukkit.v1_9_R2.inventory;

import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.inventory.meta.SkullMeta;

public class CraftMetaSkull extends CraftMetaItem implements SkullMeta {
    private String owner;

    @Override
    public boolean hasOwner() {
        return owner != null && !owner.isEmpty();
    }

    @Override
    public String getOwner() {
        return owner;
    }

    @Override
    public boolean setOwner(String owner) {
        // Any name is stored and true is returned. The real skull meta rejects names longer than
        // 16 characters and returns false for them.
        this.owner = owner;
        return true;
    }

    @Override
    public OfflinePlayer getOwningPlayer() {
        return hasOwner() ? Bukkit.getOfflinePlayer(owner) : null;
    }

    @Override
    public boolean setOwningPlayer(OfflinePlayer owner) {
        this.owner = owner == null ? null : owner.getName();
        return true;
    }

    @Override
    public CraftMetaSkull clone() {
        return (CraftMetaSkull) super.clone();
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o) && Objects.equals(owner, ((CraftMetaSkull) o).owner);
    }

    @Override
    public int hashCode() {
        return super.hashCode() * 31 + Objects.hashCode(owner);
    }

    @Override
    public String toString() {
        return super.toString() + (owner != null ? " owner=" + owner : "");
    }
}
