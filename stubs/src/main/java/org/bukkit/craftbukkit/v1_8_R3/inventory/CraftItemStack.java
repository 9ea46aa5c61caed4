// Compile-only stand-in for the CraftBukkit internals (v1_8_R3): org.bukkit.craftbukkit.v1_8_R3.inventory.CraftItemStack, declarations only.
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public final class CraftItemStack extends ItemStack {
    private CraftItemStack() {
        super((Material) null);
    }

    /**
     * Both converters only throw here; CraftBukkit converts between the two kinds of stack.
     */
    public static CraftItemStack asCraftMirror(net.minecraft.server.v1_8_R3.ItemStack original) {
        throw new UnsupportedOperationException();
    }

    public static net.minecraft.server.v1_8_R3.ItemStack asNMSCopy(ItemStack original) {
        throw new UnsupportedOperationException();
    }
}
