/*
 * Adapts the library's Compatibility calls to the v1_8_R2 server internals. Item string tags move
 * between an ItemStack and ItemData. Titles, subtitles, action-bar text and JSON chat are sent as
 * packets on the player's playerConnection. Item methods operate on a server-side copy from
 * CraftItemStack.asNMSCopy. Player methods cast to CraftPlayer to reach that connection, and no
 * state is shared, so calls may come in any order.
 */
package com.jallazo.spigot.lib.compatibility;

import com.google.gson.Gson;
import com.jallazo.spigot.lib.compatibility.item.ItemCompatibility_v2;
import com.jallazo.spigot.lib.compatibility.item.ItemData;

import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.server.v1_8_R2.IChatBaseComponent;
import net.minecraft.server.v1_8_R2.NBTTagCompound;
import net.minecraft.server.v1_8_R2.PacketPlayOutChat;
import net.minecraft.server.v1_8_R2.PacketPlayOutTitle;

import org.bukkit.craftbukkit.v1_8_R2.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_8_R2.inventory.CraftItemStack;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Compatibility_v1_8_R2 extends Compatibility {

    public Compatibility_v1_8_R2() {
        super(new ItemCompatibility_v2());
    }

    @Override
    public CompatibilityVersion getVersion() {
        return CompatibilityVersion.v1_8_R2;
    }

    /**
     * Returns the tags as "key|value" strings, omitting those with nothing after the first '|',
     * plus a map from every key to its raw NBT text. For example, "name" holding "abc" becomes
     * "name|abc", while an empty string value appears only in the map.
     */
    @Override
    public ItemData getItemData(ItemStack itemStack) {

        net.minecraft.server.v1_8_R2.ItemStack nmsItem = CraftItemStack.asNMSCopy(itemStack);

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
     * Edits a copy, so the argument stack is not changed and the result is the returned mirror.
     */
    @Override
    public ItemStack setItemData(ItemStack itemStack, ItemData itemData) {

        net.minecraft.server.v1_8_R2.ItemStack nmsItem = CraftItemStack.asNMSCopy(itemStack);

        nmsItem.setData(itemData.getDamage());

        // Reusing the current compound keeps keys absent from itemData.
        NBTTagCompound nmsNBT = nmsItem.hasTag() ? nmsItem.getTag() : new NBTTagCompound();

        itemData.getTags().forEach(tag -> {

            // Splits on the first '|' only, so "a|b|c" stores "b|c" under "a".
            int separator = tag.indexOf('|');

            if (separator < 0) {
                return;
            }

            String value = tag.substring(separator + 1);

            // Blank values are skipped rather than written, so a key cannot be cleared here.
            if (value == null || value.trim().isEmpty()) {
                return;
            }

            nmsNBT.setString(tag.substring(0, separator), value);
        });

        nmsItem.setTag(nmsNBT);

        return CraftItemStack.asCraftMirror(nmsItem);
    }

    /**
     * Sends the title first, then the subtitle only when it is non-empty. A null or empty title
     * sends nothing, even when a subtitle is given.
     */
    @Override
    public void sendTitle(Player player, String title, String subtitle) {

        if (player == null || title == null || title.isEmpty()) {
            return;
        }

        // Gson.toJson escapes the title, so a quote in it cannot break the {"text": ...} object.
        IChatBaseComponent tcbc = IChatBaseComponent.ChatSerializer.a("{\"text\": " + new Gson().toJson(title) + "}");
        PacketPlayOutTitle titlePacket = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.TITLE, tcbc);

        ((CraftPlayer) player).getHandle().playerConnection.sendPacket(titlePacket);

        if (subtitle != null && !subtitle.isEmpty()) {

            IChatBaseComponent scbc = IChatBaseComponent.ChatSerializer.a("{\"text\": " + new Gson().toJson(subtitle) + "}");
            PacketPlayOutTitle subtitlePacket = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.SUBTITLE, scbc);

            ((CraftPlayer) player).getHandle().playerConnection.sendPacket(subtitlePacket);
        }
    }

    @Override
    public void sendAction(Player player, String message) {

        if (player == null || message == null || message.isEmpty()) {
            return;
        }

        IChatBaseComponent cbc = IChatBaseComponent.ChatSerializer.a("{\"text\": " + new Gson().toJson(message) + "}");
        // Position byte 2 is the action-bar slot above the hotbar.
        PacketPlayOutChat packet = new PacketPlayOutChat(cbc, (byte) 2);

        ((CraftPlayer) player).getHandle().playerConnection.sendPacket(packet);
    }

    @Override
    public void sendJSONMessage(Player player, String jsonMessage) {

        if (player == null || jsonMessage == null || jsonMessage.isEmpty()) {
            return;
        }

        // After '§' is changed to '&', any "&&" pair, including "§§", splits the JSON parts. Later
        // parts become siblings of the first, so {"text":"a"}&&{"text":"b"} shows as one line
        // "ab".
        String[] parts = jsonMessage.replace('§', '&').split("&&");

        IChatBaseComponent component = IChatBaseComponent.ChatSerializer.a(parts[0]);

        if (parts.length > 1) {
            for (int i = 1; i < parts.length; ++i) {
                component = component.addSibling(IChatBaseComponent.ChatSerializer.a(parts[i]));
            }
        }

        // Position byte 0 is the normal chat window.
        PacketPlayOutChat packet = new PacketPlayOutChat(component, (byte) 0);

        ((CraftPlayer) player).getHandle().playerConnection.sendPacket(packet);
    }
}
