/*
 * Adapts the library's Compatibility calls to the v1_7_R4 server internals. Item NBT string tags
 * move between an ItemStack and ItemData, a skin GameProfile is built from a texture URL, and chat
 * packets go straight to the player's playerConnection. Item methods work on a server-side copy
 * made by CraftItemStack.asNMSCopy. No state is kept between calls, so they can run in any order.
 */
package com.jallazo.spigot.lib.compatibility;

import com.google.gson.Gson;
import com.jallazo.spigot.lib.CSRegistry;
import com.jallazo.spigot.lib.compatibility.item.ItemCompatibility_v1;
import com.jallazo.spigot.lib.compatibility.item.ItemData;

import java.util.Base64;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.server.v1_7_R4.ChatSerializer;
import net.minecraft.server.v1_7_R4.IChatBaseComponent;
import net.minecraft.server.v1_7_R4.NBTTagCompound;
import net.minecraft.server.v1_7_R4.PacketPlayOutChat;
import net.minecraft.util.com.mojang.authlib.GameProfile;
import net.minecraft.util.com.mojang.authlib.properties.Property;

import org.bukkit.craftbukkit.v1_7_R4.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_7_R4.inventory.CraftItemStack;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Compatibility_v1_7_R4 extends Compatibility {

    public Compatibility_v1_7_R4() {
        super(new ItemCompatibility_v1());
    }

    @Override
    public CompatibilityVersion getVersion() {
        return CompatibilityVersion.v1_7_R4;
    }

    /**
     * Reads the tags in two forms. The list holds "key|value" strings and leaves out any whose
     * text after the first '|' is empty; the map sends every key to its raw NBT text. For example,
     * a tag "name" holding "abc" gives "name|abc", while one holding "" is left out of the list
     * but kept in the map.
     */
    @Override
    public ItemData getItemData(ItemStack itemStack) {

        net.minecraft.server.v1_7_R4.ItemStack nmsItem = CraftItemStack.asNMSCopy(itemStack);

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
     * Works on a copy, so the passed stack is unchanged and only the returned mirror carries the
     * new damage and tags.
     */
    @Override
    public ItemStack setItemData(ItemStack itemStack, ItemData itemData) {

        net.minecraft.server.v1_7_R4.ItemStack nmsItem = CraftItemStack.asNMSCopy(itemStack);

        nmsItem.setData(itemData.getDamage());

        // Reusing the existing compound keeps any keys that itemData does not name.
        NBTTagCompound nmsNBT = nmsItem.hasTag() ? nmsItem.getTag() : new NBTTagCompound();

        itemData.getTags().forEach(tag -> {

            // Splits at the first '|', so "a|b|c" sets key "a" to "b|c".
            int separator = tag.indexOf('|');

            if (separator < 0) {
                return;
            }

            String value = tag.substring(separator + 1);

            // Blank values are skipped, so this path cannot clear a key.
            if (value == null || value.trim().isEmpty()) {
                return;
            }

            nmsNBT.setString(tag.substring(0, separator), value);
        });

        nmsItem.setTag(nmsNBT);

        return CraftItemStack.asCraftMirror(nmsItem);
    }

    /**
     * The base64 argument is placed as the SKIN url in {"textures":{"SKIN":{url:"..."}}}. That
     * whole JSON is Base64-encoded into the profile's "textures" property, and the profile has no
     * name.
     */
    @Override
    public Object getGameProfile(UUID uuid, String base64) {

        GameProfile profile = new GameProfile(uuid, null);

        byte[] encodedData = Base64.getEncoder().encode(String.format("{\"textures\":{\"SKIN\":{url:\"%s\"}}}", base64).getBytes());

        profile.getProperties().put("textures", new Property("textures", new String(encodedData)));

        return profile;
    }

    @Override
    public void sendTitle(Player player, String title, String subtitle) {
        // this version (nms) doesn't have a simple way to send titles
        CSRegistry.registry().logger().info("Cannot send titles using 1.7.10");
    }

    @Override
    public void sendAction(Player player, String message) {

        if (player == null || message == null || message.isEmpty()) {
            return;
        }

        // Gson.toJson quotes and escapes the message, so say "hi" becomes {"text": "say \"hi\""}.
        IChatBaseComponent cbc = ChatSerializer.a("{\"text\": " + new Gson().toJson(message) + "}");
        // Position 2 shows the text above the hotbar instead of in the chat window.
        PacketPlayOutChat packet = new PacketPlayOutChat(cbc, 2);

        ((CraftPlayer) player).getHandle().playerConnection.sendPacket(packet);
    }

    @Override
    public void sendJSONMessage(Player player, String jsonMessage) {

        if (player == null || jsonMessage == null || jsonMessage.isEmpty()) {
            return;
        }

        // Every '§' becomes '&' before the split on "&&", so "§§" also separates parts, and '§'
        // codes inside the text reach the client as '&'. Each later part is appended as a sibling
        // of the first, so {"text":"a"}&&{"text":"b"} arrives as one line reading "ab".
        String[] parts = jsonMessage.replace('§', '&').split("&&");

        IChatBaseComponent component = ChatSerializer.a(parts[0]);

        if (parts.length > 1) {
            for (int i = 1; i < parts.length; ++i) {
                component = component.addSibling(ChatSerializer.a(parts[i]));
            }
        }

        // Position 0 places the message in the normal chat window.
        PacketPlayOutChat packet = new PacketPlayOutChat(component, 0);

        ((CraftPlayer) player).getHandle().playerConnection.sendPacket(packet);
    }
}
