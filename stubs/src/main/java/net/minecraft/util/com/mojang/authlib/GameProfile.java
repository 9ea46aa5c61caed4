// Compile-only stand-in for Mojang authlib as bundled with 1.7.10 servers: GameProfile, declarations only.
package net.minecraft.util.com.mojang.authlib;

import java.util.UUID;

import net.minecraft.util.com.mojang.authlib.properties.PropertyMap;

public class GameProfile {
    public GameProfile(UUID id, String name) {
        throw new UnsupportedOperationException();
    }

    public PropertyMap getProperties() {
        throw new UnsupportedOperationException();
    }
}
