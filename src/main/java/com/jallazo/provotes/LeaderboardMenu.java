/*
 * Shows one leaderboard type as a chest menu of the current top voters, one item per leader in
 * slot order. loadMenus caches the title, size, item material, name and lore from the leaderboard
 * file, and open fills each leader into them through LeaderboardManager.format and translates &
 * colour codes. The viewers map links open to the listeners: isViewing lets clicks be cancelled
 * and close forgets the player. loadMenus must run before open, which dereferences the cached
 * title and lore.
 */
package com.jallazo.provotes;

import com.jallazo.provotes.managers.LeaderboardManager;
import com.jallazo.spigot.lib.CSRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * The leaderboard as an inventory menu, one item per leader, laid out by the "menu" section of
 * leaderboard.yml. The menus a player has open are remembered until the player closes them.
 */
public class LeaderboardMenu {

	private ProVotes plugin = CSRegistry.registry().plugin(ProVotes.class);

	private Map<UUID, LeaderboardType> viewers = new ConcurrentHashMap<>();

	private String title;
	private int size;
	private Material material;
	private String name;
	private List<String> lore;

	public void loadMenus() {
		YamlConfiguration file = plugin.getLeaderboardFile();
		this.title = file.getString("menu.title");
		// Becomes the inventory size, so it must be a size createInventory accepts, a multiple of
		// 9.
		this.size = file.getInt("menu.size");
		// menu.material must match a Material constant name exactly, or valueOf throws.
		this.material = Material.valueOf(file.getString("menu.material"));
		this.name = file.getString("menu.name");
		this.lore = file.getStringList("menu.lore");
	}

	public void open(Player player, LeaderboardType type) {
		Inventory inventory = Bukkit.createInventory(player, this.size,
				color(this.title.replace("{type}", type.getDisplayName())));

		// Positions are 1-based for the placeholders, and the slot is position - 1, so leader 1
		// lands in slot 0.
		int position = 1;
		for (Map.Entry<UUID, Integer> leader : plugin.LeaderboardManager.getTop(type).entrySet()) {
			// Stops once the slots run out: with size 27 and 30 leaders, leaders 28 to 30 are left
			// out.
			if (position > this.size) {
				break;
			}
			ItemStack item = new ItemStack(this.material, 1, (short) 0);
			ItemMeta meta = item.getItemMeta();
			meta.setDisplayName(color(LeaderboardManager.format(this.name, position, leader.getKey(), leader.getValue())));
			List<String> lines = new ArrayList<>();
			for (String line : this.lore) {
				lines.add(color(LeaderboardManager.format(line, position, leader.getKey(), leader.getValue())));
			}
			meta.setLore(lines);
			item.setItemMeta(meta);
			inventory.setItem(position - 1, item);
			position++;
		}

		player.openInventory(inventory);
		// Recorded after opening, since opening can close an inventory the player already had
		// open, and that close event removes the uuid.
		this.viewers.put(player.getUniqueId(), type);
	}

	/**
	 * Whether the player has a leaderboard menu open.
	 */
	public boolean isViewing(UUID uuid) {
		return this.viewers.containsKey(uuid);
	}

	public void close(UUID uuid) {
		this.viewers.remove(uuid);
	}

	private static String color(String text) {
		return ChatColor.translateAlternateColorCodes('&', text);
	}
}
