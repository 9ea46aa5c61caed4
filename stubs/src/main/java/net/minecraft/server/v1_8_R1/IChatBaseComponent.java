// Compile-only stand-in for the Minecraft server internals (NMS v1_8_R1): net.minecraft.server.v1_8_R1.IChatBaseComponent, declarations only.
package net.minecraft.server.v1_8_R1;

public interface IChatBaseComponent {
    IChatBaseComponent addSibling(IChatBaseComponent sibling);
}
