// Compile-only stand-in for the Minecraft server internals (NMS v1_7_R4): net.minecraft.server.v1_7_R4.Packet, declarations only.
package net.minecraft.server.v1_7_R4;

public interface Packet {
}
