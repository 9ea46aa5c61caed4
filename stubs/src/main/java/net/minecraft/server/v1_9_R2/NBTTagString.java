// Stand-in for the Minecraft server internal type net.minecraft.server.v1_9_R2.NBTTagString (a plain replacement written from its callers, see README).
package net.minecraft.server.v1_9_R2;

public class NBTTagString extends NBTBase {
    private final String data;

    public NBTTagString(String data) {
        this.data = data;
    }

    public String value() {
        return data;
    }

    @Override
    public NBTBase clone() {
        return new NBTTagString(data);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NBTTagString && data.equals(((NBTTagString) o).data);
    }

    @Override
    public int hashCode() {
        return data.hashCode();
    }

    /** The value quoted, as the game writes a string tag. */
    @Override
    public String toString() {
        return "\"" + data.replace("\"", "\\\"") + "\"";
    }
}
