// Stand-in for the Minecraft server internal type net.minecraft.server.v1_9_R2.NBTTagCompound (a plain replacement written from its callers, see README).
package net.minecraft.server.v1_9_R2;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class NBTTagCompound extends NBTBase {
    private final Map<String, NBTBase> map = new LinkedHashMap<>();

    /** The keys. */
    public Set<String> c() {
        return map.keySet();
    }

    public NBTBase get(String key) {
        return map.get(key);
    }

    public boolean isEmpty() {
        return map.isEmpty();
    }

    public void setString(String key, String value) {
        map.put(key, new NBTTagString(value));
    }

    /** The string under the key; empty when it is missing or not a string. */
    public String getString(String key) {
        NBTBase value = map.get(key);
        return value instanceof NBTTagString ? ((NBTTagString) value).value() : "";
    }

    @Override
    public NBTTagCompound clone() {
        NBTTagCompound copy = new NBTTagCompound();
        for (Map.Entry<String, NBTBase> e : map.entrySet()) {
            copy.map.put(e.getKey(), e.getValue().clone());
        }
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NBTTagCompound && map.equals(((NBTTagCompound) o).map);
    }

    @Override
    public int hashCode() {
        return map.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder out = new StringBuilder("{");
        for (Map.Entry<String, NBTBase> e : map.entrySet()) {
            out.append(out.length() > 1 ? "," : "").append(e.getKey()).append(':').append(e.getValue());
        }
        return out.append('}').toString();
    }
}
