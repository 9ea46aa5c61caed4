// Compile-only stand-in for the Minecraft server internals (NMS v1_8_R1): net.minecraft.server.v1_8_R1.NBTTagCompound, declarations only.
package net.minecraft.server.v1_8_R1;

import java.util.Set;

public class NBTTagCompound extends NBTBase {
    public Set<String> c() {
        throw new UnsupportedOperationException();
    }

    public NBTBase get(String key) {
        throw new UnsupportedOperationException();
    }

    public String getString(String key) {
        throw new UnsupportedOperationException();
    }

    public void setString(String key, String value) {
        throw new UnsupportedOperationException();
    }
}
