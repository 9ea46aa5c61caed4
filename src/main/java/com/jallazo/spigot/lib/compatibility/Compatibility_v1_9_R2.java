/*
 * Adapts the library to the v1_9_R2 server internals: it moves damage and string tags between
 * Bukkit stacks and NMS tag compounds, and sends titles, action messages and JSON chat to a
 * player's connection as packets. Item building, reading and matching go to the
 * ItemCompatibility_v3 passed to the parent constructor.
 */
package com.jallazo.spigot.lib.compatibility;

import com.google.gson.Gson;
import com.jallazo.spigot.lib.compatibility.item.ItemCompatibility_v3;
import com.jallazo.spigot.lib.compatibility.item.ItemData;

import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.server.v1_9_R2.IChatBaseComponent;
import net.minecraft.server.v1_9_R2.NBTTagCompound;
import net.minecraft.server.v1_9_R2.PacketPlayOutChat;
import net.minecraft.server.v1_9_R2.PacketPlayOutTitle;

import org.bukkit.craftbukkit.v1_9_R2.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_9_R2.inventory.CraftItemStack;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Compatibility_v1_9_R2 extends Compatibility {

	public Compatibility_v1_9_R2() {
		super(new ItemCompatibility_v3());
	}

	@Override
	public CompatibilityVersion getVersion() {
		return CompatibilityVersion.v1_9_R2;
	}

	@Override
	public ItemData getItemData(ItemStack item) {

		net.minecraft.server.v1_9_R2.ItemStack nmsStack = CraftItemStack.asNMSCopy(item);

		// A null stack gives an empty ItemData and a stack with no tag compound its damage alone, so
		// callers always get an object back.
		if (nmsStack == null || !nmsStack.hasTag()) {
			return nmsStack == null ? new ItemData() : new ItemData().setDamage(nmsStack.getData());
		}

		// Each key is read back as a string. Entries whose string value is empty are dropped from
		// the tags, so key "id" giving "id|" is left out, while jsonTags keeps every key with its
		// tag's text form.
		Set<String> keys = nmsStack.getTag().c();

		return new ItemData().setDamage(nmsStack.getData())
				.setTags(keys.stream()
						.map(key -> key.toString() + "|" + nmsStack.getTag().getString(key.toString()))
						.filter(tag -> tag.indexOf('|') != tag.length() - 1).collect(Collectors.toList()))
				.setJsonTags(keys.stream().collect(
						Collectors.toMap(key -> key.toString(), key -> nmsStack.getTag().get(key.toString()).toString())));
	}

	@Override
	public ItemStack setItemData(ItemStack item, ItemData data) {

		net.minecraft.server.v1_9_R2.ItemStack nmsStack = CraftItemStack.asNMSCopy(item);

		// Damage is set first, and tags are merged into the existing compound, so keys absent from
		// data keep their old values.
		nmsStack.setData(data.getDamage());

		NBTTagCompound tag = nmsStack.hasTag() ? nmsStack.getTag() : new NBTTagCompound();

		// Each entry is split at its first '|', so "a|b|c" sets key "a" to "b|c"; entries with no
		// '|' or a blank value are skipped.
		data.getTags().forEach(str -> {
			int index = str.indexOf('|');

			if (index < 0) {
				return;
			}

			String value = str.substring(index + 1);

			if (value == null || value.trim().isEmpty()) {
				return;
			}

			tag.setString(str.substring(0, index), value);

		});

		nmsStack.setTag(tag);

		// The result is a new Bukkit stack wrapping the changed NMS stack, so callers must use the
		// returned value.
		return CraftItemStack.asCraftMirror(nmsStack);
	}

	@Override
	public void sendTitle(Player player, String title, String subtitle) {

		if (player == null || title == null || title.isEmpty()) {
			return;
		}

		// Gson quotes and escapes the text, so quotes or backslashes in it stay inside the JSON
		// string. An empty title sends nothing, even when a subtitle is given.
		IChatBaseComponent titleMsg = IChatBaseComponent.ChatSerializer.a("{\"text\": " + new Gson().toJson(title) + "}");
		PacketPlayOutTitle toSend = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.TITLE, titleMsg);
		((CraftPlayer) player).getHandle().playerConnection.sendPacket(toSend);

		// The subtitle packet is only ever sent after a title packet.
		if (subtitle == null || subtitle.isEmpty()) {
			return;
		}

		IChatBaseComponent subTitleMsg = IChatBaseComponent.ChatSerializer.a("{\"text\": " + new Gson().toJson(subtitle) + "}");
		PacketPlayOutTitle toSend2 = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.SUBTITLE, subTitleMsg);
		((CraftPlayer) player).getHandle().playerConnection.sendPacket(toSend2);
	}

	@Override
	public void sendAction(Player player, String message) {

		if (player == null || message == null || message.isEmpty()) {
			return;
		}

		IChatBaseComponent cbc = IChatBaseComponent.ChatSerializer.a("{\"text\": " + new Gson().toJson(message) + "}");
		PacketPlayOutChat ppoc = new PacketPlayOutChat(cbc, (byte) 2);
		((CraftPlayer) player).getHandle().playerConnection.sendPacket(ppoc);
	}

	@Override
	public void sendJSONMessage(Player player, String message) {

		if (player == null || message == null || message.isEmpty()) {
			return;
		}

		// Section signs become '&' before the split on "&&", so each part must be a full JSON
		// component. "{...}&&{...}" gives two components, with the second added as a sibling of
		// the first, and a "§§" pair also splits.
		String[] args = message.replace('§', '&').split("&&");

		IChatBaseComponent component = IChatBaseComponent.ChatSerializer.a(args[0]);

		if (args.length > 1) {
			for (int i = 1; i < args.length; i++) {
				component = component.addSibling(IChatBaseComponent.ChatSerializer.a(args[i]));
			}
		}

		PacketPlayOutChat packet = new PacketPlayOutChat(component, (byte) 0);

		((CraftPlayer) player).getHandle().playerConnection.sendPacket(packet);
	}
}
