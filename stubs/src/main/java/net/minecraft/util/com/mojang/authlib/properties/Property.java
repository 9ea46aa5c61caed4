// Compile-only stand-in for Mojang authlib as bundled with 1.7.10 servers: properties.Property, declarations only.
package net.minecraft.util.com.mojang.authlib.properties;

public class Property {
    public Property(String name, String value) {
        throw new UnsupportedOperationException();
    }
}
