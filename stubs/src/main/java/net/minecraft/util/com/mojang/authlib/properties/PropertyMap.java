// Compile-only stand-in for Mojang authlib as bundled with 1.7.10 servers: properties.PropertyMap, declarations only.
package net.minecraft.util.com.mojang.authlib.properties;

public class PropertyMap {
    public boolean put(String key, Property value) {
        throw new UnsupportedOperationException();
    }
}
