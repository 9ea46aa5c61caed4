/*
 * Adapts the library's Compatibility calls to the v1_8_R1 server internals. Item string tags are
 * read into and written from ItemData, and action-bar and JSON chat packets are sent over the
 * player's playerConnection. Item methods act on a server-side copy from CraftItemStack.asNMSCopy.
 * No titles are sent, and nothing is shared between calls.
 */
package com.jallazo.spigot.lib.compatibility;

import com.google.gson.Gson;
import com.jallazo.spigot.lib.CSRegistry;
import com.jallazo.spigot.lib.compatibility.item.ItemCompatibility_v2;
import com.jallazo.spigot.lib.compatibility.item.ItemData;

import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.server.v1_8_R1.ChatSerializer;
import net.minecraft.server.v1_8_R1.IChatBaseComponent;
import net.minecraft.server.v1_8_R1.NBTTagCompound;
import net.minecraft.server.v1_8_R1.PacketPlayOutChat;

import org.bukkit.craftbukkit.v1_8_R1.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_8_R1.inventory.CraftItemStack;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Compatibility_v1_8_R1 extends Compatibility {

    public Compatibility_v1_8_R1() {
        super(new ItemCompatibility_v2());
    }

    @Override
    public CompatibilityVersion getVersion() {
        return CompatibilityVersion.v1_8_R1;
    }

    /**
     * Builds the list as "key|value" pairs, dropping a pair whose text after the first '|' is
     * empty, and maps every key to its raw NBT text. So "name" holding "abc" yields "name|abc",
     * and an empty value is kept only in the map.
     */
    @Override
    public ItemData getItemData(ItemStack itemStack) {

        net.minecraft.server.v1_8_R1.ItemStack nmsItem = CraftItemStack.asNMSCopy(itemStack);

        // A null copy gives a blank ItemData, and an untagged item gives its damage alone.
        if (nmsItem != null && nmsItem.hasTag()) {

            Set<String> tags = nmsItem.getTag().c();

            return new ItemData().setDamage(nmsItem.getData())
                    .setTags(tags.stream()
                            .map(tag -> tag.toString() + "|" + nmsItem.getTag().getString(tag.toString()))
                            .filter(tag -> tag.indexOf('|') != (tag.length() - 1))
                            .collect(Collectors.toList()))
                    .setJsonTags(tags.stream()
                            .collect(Collectors.toMap(tag -> tag.toString(), t -> nmsItem.getTag().get(t.toString()).toString())));
        }

        return nmsItem == null ? new ItemData() : new ItemData().setDamage(nmsItem.getData());
    }

    /**
     * The input stack stays untouched; callers must use the returned mirror of the edited copy.
     */
    @Override
    public ItemStack setItemData(ItemStack itemStack, ItemData itemData) {

        net.minecraft.server.v1_8_R1.ItemStack nmsItem = CraftItemStack.asNMSCopy(itemStack);

        nmsItem.setData(itemData.getDamage());

        // Existing keys survive because the current compound is reused, and only a new one is
        // created when the item has none.
        NBTTagCompound nmsNBT = nmsItem.hasTag() ? nmsItem.getTag() : new NBTTagCompound();

        itemData.getTags().forEach(tag -> {

            // Only the first '|' splits, so "a|b|c" writes "b|c" under "a"; a tag without '|' is
            // ignored.
            int separator = tag.indexOf('|');

            if (separator < 0) {
                return;
            }

            String value = tag.substring(separator + 1);

            // A blank value leaves any earlier value of that key in place.
            if (value == null || value.trim().isEmpty()) {
                return;
            }

            nmsNBT.setString(tag.substring(0, separator), value);
        });

        nmsItem.setTag(nmsNBT);

        return CraftItemStack.asCraftMirror(nmsItem);
    }

    @Override
    public void sendTitle(Player player, String title, String subtitle) {
        // this version (nms) doesn't have a simple way to send titles
        CSRegistry.registry().logger().info("Cannot send titles using 1.8.0");
    }

    @Override
    public void sendAction(Player player, String message) {

        if (player == null || message == null || message.isEmpty()) {
            return;
        }

        // Gson.toJson escapes the text into a quoted JSON string, keeping quotes and backslashes
        // valid.
        IChatBaseComponent cbc = ChatSerializer.a("{\"text\": " + new Gson().toJson(message) + "}");
        // Position byte 2 places the text above the hotbar.
        PacketPlayOutChat packet = new PacketPlayOutChat(cbc, (byte) 2);

        ((CraftPlayer) player).getHandle().playerConnection.sendPacket(packet);
    }

    @Override
    public void sendJSONMessage(Player player, String jsonMessage) {

        if (player == null || jsonMessage == null || jsonMessage.isEmpty()) {
            return;
        }

        // Converting '§' to '&' first means "§§" or "&§" also split the message. Parts after the
        // first are parsed and chained as siblings, so {"text":"a"}&&{"text":"b"} is shown as one
        // line "ab".
        String[] parts = jsonMessage.replace('§', '&').split("&&");

        IChatBaseComponent component = ChatSerializer.a(parts[0]);

        if (parts.length > 1) {
            for (int i = 1; i < parts.length; ++i) {
                component = component.addSibling(ChatSerializer.a(parts[i]));
            }
        }

        // Position byte 0 sends it as a normal chat line.
        PacketPlayOutChat packet = new PacketPlayOutChat(component, (byte) 0);

        ((CraftPlayer) player).getHandle().playerConnection.sendPacket(packet);
    }
}
