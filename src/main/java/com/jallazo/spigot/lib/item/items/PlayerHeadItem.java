/*
 * Item whose skull owner is kept as a raw string and resolved through the registry's replacer with
 * the item's params each time it is read. The owner is stored under the skull key in both config
 * and JSON, next to the parent item's fields. A section counts as a head only when the parent
 * accepts it and it also has that key.
 */
package com.jallazo.spigot.lib.item.items;

import com.jallazo.spigot.lib.CSRegistry;
import com.jallazo.spigot.lib.connectors.formatter.JsonBuilder;
import com.jallazo.spigot.lib.connectors.formatter.JsonReader;
import com.jallazo.spigot.lib.file.ConfigFile;
import com.jallazo.spigot.lib.item.PlayerHead;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;

/**
 * Implementation of {@link PlayerHead}.
 *
 */
public class PlayerHeadItem extends ItemWrapper implements PlayerHead {

  private String player;

  public PlayerHeadItem() {}

  public PlayerHeadItem(PlayerHeadItem item) {
    super(item);

    this.player = item.player;
  }

  public PlayerHeadItem(ItemWrapper item, String player) {
    super(item);

    this.player = player;
  }

  @Override
  public PlayerHeadItem clone() {
    return new PlayerHeadItem(this);
  }

  @Override
  public int getPriority() {
    return 500;
  }

  @Override
  public boolean isParsable(String path, ConfigFile<?> file) {
    return super.isParsable(path, file) && hasFields(path, file, "skull");
  }

  @Override
  public PlayerHeadItem parseFromFile(String path, ConfigFile<?> file) {
    super.parseFromFile(path, file);

    this.player = file.getString(buildPath(path, "skull"));

    return this;
  }

  @Override
  public ConfigFile<?> writeToFile(String path, ConfigFile<?> file) {
    super.writeToFile(path, file);

    file.set(buildPath(path, "skull"), this.player);

    return file;
  }

  @Override
  public PlayerHeadItem parseJsonString(String json) {
    super.parseJsonString(json);

    this.player = JsonReader.simpleJsonParse(json).get("skull");

    return this;
  }

  @Override
  public String toJsonString() {
    return new JsonBuilder(super.toJsonString()).addJsonField("skull", this.player).build();
  }

  @Override
  public boolean isSamePlayer(String name) {
    // The comparison is exact and case-sensitive on the resolved text; a null on either side gives
    // false.
    String replaced = CSRegistry.registry().replacer().replace(this.player, false, getParams());

    return replaced != null && name != null && replaced.contentEquals(name);
  }

  @Override
  public String getPlayer() {
    // Returns the resolved text, while setPlayer stores raw text that is resolved only on reading.
    return CSRegistry.registry().replacer().replace(this.player, false, getParams());
  }

  @Override
  public OfflinePlayer getPlayerObject() {
    String player = this.getPlayer();

    // No player gives null, so the head stays a plain skull.
    if (player == null) return null;

    // A resolved value in UUID form looks the player up by id; anything else, such as a plain
    // name, falls back to a lookup by name.
    try {
      UUID uuid = UUID.fromString(player);

      return Bukkit.getServer().getOfflinePlayer(uuid);
    } catch (IllegalArgumentException e) {
      return Bukkit.getServer().getOfflinePlayer(player);
    }
  }

  @Override
  public PlayerHeadItem setPlayer(String player) {
    this.player = player;

    return this;
  }

}
