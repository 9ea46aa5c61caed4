// Stand-in for the Minecraft server internal type net.minecraft.server.v1_9_R2.Packet (a plain replacement written from its callers, see README).
package net.minecraft.server.v1_9_R2;

/** A packet the server sends to a client. */
public interface Packet {
}
