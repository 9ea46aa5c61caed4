// Compile-only stand-in for the Minecraft server internals (NMS v1_8_R3): net.minecraft.server.v1_8_R3.ItemStack, declarations only.
package net.minecraft.server.v1_8_R3;

/**
 * Every method throws UnsupportedOperationException; the real item holds values.
 */
public final class ItemStack {
    private ItemStack() {
    }

    public int getData() {
        throw new UnsupportedOperationException();
    }

    public void setData(int data) {
        throw new UnsupportedOperationException();
    }

    public boolean hasTag() {
        throw new UnsupportedOperationException();
    }

    public NBTTagCompound getTag() {
        throw new UnsupportedOperationException();
    }

    public void setTag(NBTTagCompound tag) {
        throw new UnsupportedOperationException();
    }
}
