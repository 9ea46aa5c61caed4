// Stand-in for the Minecraft server internal type net.minecraft.server.v1_9_R2.PlayerConnection (a plain replacement written from its callers, see README).
package net.minecraft.server.v1_9_R2;

/** The player's connection: what a packet would show on the client goes to the player's output. */
public class PlayerConnection {
    public final EntityPlayer player;

    public PlayerConnection(EntityPlayer player) {
        this.player = player;
    }

    public void sendPacket(Packet packet) {
        if (packet instanceof PacketPlayOutTitle) {
            PacketPlayOutTitle title = (PacketPlayOutTitle) packet;
            if (title.text != null) {
                String kind = title.action == PacketPlayOutTitle.EnumTitleAction.TITLE ? "[Title] " : "[Subtitle] ";
                player.getBukkitEntity().receive(kind + title.text.toPlainText());
            }
        } else if (packet instanceof PacketPlayOutChat) {
            PacketPlayOutChat chat = (PacketPlayOutChat) packet;
            player.getBukkitEntity().receive((chat.position == 2 ? "[ActionBar] " : "") + chat.component.toPlainText());
        }
    }
}
