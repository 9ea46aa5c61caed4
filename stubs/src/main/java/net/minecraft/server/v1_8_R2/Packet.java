// Compile-only stand-in for the Minecraft server internals (NMS v1_8_R2): net.minecraft.server.v1_8_R2.Packet, declarations only.
package net.minecraft.server.v1_8_R2;

public interface Packet {
}
