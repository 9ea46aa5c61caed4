// Compile-only stand-in for the Minecraft server internals (NMS v1_8_R3): net.minecraft.server.v1_8_R3.Packet, declarations only.
package net.minecraft.server.v1_8_R3;

public interface Packet {
}
