/*
 * Item that describes a potion through plain strings for its type, its extended and upgraded flags
 * and its effect list. All of them are stored raw and resolved through the registry's replacer
 * with the item's params only when the Bukkit potion data or effects are requested. Each field is
 * read and written under its own key in config and JSON, next to the parent item's fields. A
 * config section counts as a potion only if it carries potion_type, extended and upgraded; effects
 * may be absent.
 */
package com.jallazo.spigot.lib.item.items;

import com.jallazo.spigot.lib.CSRegistry;
import com.jallazo.spigot.lib.compatibility.Compatibility;
import com.jallazo.spigot.lib.compatibility.CompatibilityVersion;
import com.jallazo.spigot.lib.connectors.formatter.JsonBuilder;
import com.jallazo.spigot.lib.connectors.formatter.JsonReader;
import com.jallazo.spigot.lib.file.ConfigFile;
import com.jallazo.spigot.lib.item.Potion;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.bukkit.potion.PotionData;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.potion.PotionType;

/**
 * Implementation of {@link Potion}.
 *
 */
public class PotionItem extends ItemWrapper implements Potion {

  /**
   * Kept as strings so they can hold placeholders; extended and upgraded become booleans only when
   * used.
   */
  private String potionType, extended, upgraded;
  private List<String> effects;

  public PotionItem() {};

  public PotionItem(PotionItem item) {
    super(item);

    this.potionType = item.potionType;
    this.extended = item.extended;
    this.upgraded = item.upgraded;
    this.effects = item.effects;
  }

  @Override
  public PotionItem clone() {
    return new PotionItem(this);
  }

  @Override
  public int getPriority() {
    return 500;
  }

  @Override
  public boolean isParsable(String path, ConfigFile<?> file) {
    return super.isParsable(path, file) && hasFields(path, file, "potion_type", "extended", "upgraded");
  }

  @Override
  public PotionItem parseFromFile(String path, ConfigFile<?> file) {
    // The parent's fields are read first, then the potion keys from the same section.
    super.parseFromFile(path, file);

    this.potionType = file.getString(buildPath(path, "potion_type"));
    this.extended = file.getString(buildPath(path, "extended"));
    this.upgraded = file.getString(buildPath(path, "upgraded"));
    this.effects = file.getStringList(buildPath(path, "effects"));

    return this;
  }

  @Override
  public ConfigFile<?> writeToFile(String path, ConfigFile<?> file) {
    super.writeToFile(path, file);

    file.set(buildPath(path, "potion_type"), this.potionType);
    file.set(buildPath(path, "extended"), this.extended);
    file.set(buildPath(path, "upgraded"), this.upgraded);
    file.set(buildPath(path, "effects"), this.effects);

    return file;
  }

  @Override
  public PotionItem parseJsonString(String json) {
    super.parseJsonString(json);

    Map<String, String> map = JsonReader.simpleJsonParse(json);

    this.potionType = map.get("potion_type");
    this.extended = map.get("extended");
    this.upgraded = map.get("upgraded");
    // In JSON the effects are stored as a string array and turned back into a list here.
    this.effects = JsonReader.parseStringArray(map.get("effects"));

    return this;
  }

  @Override
  public String toJsonString() {
    return new JsonBuilder(super.toJsonString())
        .addJsonField("potion_type", this.potionType)
        .addJsonField("extended", this.extended)
        .addJsonField("upgraded", this.upgraded)
        .addJsonList("effects", this.effects)
        .build();
  }

  @Override
  public short getData() {
    // From 1.9 onward the data value is reported as 0; older versions keep the parent's data
    // value.
    if (Compatibility.current().getVersion().atLeast(CompatibilityVersion.v1_9_R1))
      return 0;

    return super.getData();
  }

  @Override
  public PotionData getPotionData() {
    // PotionType.valueOf throws IllegalArgumentException when the resolved type is not an exact
    // enum constant name, while any flag text other than true, ignoring case, reads as false.
    return new PotionData(
        PotionType.valueOf(CSRegistry.registry().replacer().replace(this.potionType, false, this.getParams())),
        Boolean.parseBoolean(CSRegistry.registry().replacer().replace(this.extended, false, this.getParams())),
        Boolean.parseBoolean(CSRegistry.registry().replacer().replace(this.upgraded, false, this.getParams())));
  }

  @Override
  public List<PotionEffect> getEffects() {
    // A null or empty list gives a new empty list, so callers can always iterate the result.
    if (this.effects == null || this.effects.isEmpty()) {
      return new ArrayList<>();
    }

    return this.effects.stream().map(effect -> {
      effect = CSRegistry.registry().replacer().replace(effect, false, this.getParams());

      // Format: type|duration in seconds|amplifier
      String[] parts = effect.split("\\|");

      // Split drops trailing empty strings, so an entry such as SPEED|10| gives two parts and is
      // skipped, as is any entry with extra fields.
      if (parts == null || parts.length != 3) {
        return null;
      }

      try {
        // Seconds are converted to ticks before the cast: 2.5 gives 50 ticks. The amplifier is
        // truncated, so 1.9 gives 1. Any parse failure drops the entry.
        return new PotionEffect(PotionEffectType.getByName(parts[0]), (int) (Double.parseDouble(parts[1]) * 20),
            (int) Double.parseDouble(parts[2]));
      } catch (Exception e) {
        return null;
      }
    }).filter(effect -> effect != null).collect(Collectors.toList());
  }

  /**
   * The setters store raw text; nothing is checked until getPotionData or getEffects resolves it.
   */
  @Override
  public Potion setPotionType(String potionType) {
    this.potionType = potionType;
    return this;
  }

  @Override
  public Potion setExtended(String extended) {
    this.extended = extended;
    return this;
  }

  @Override
  public Potion setUpgraded(String upgraded) {
    this.upgraded = upgraded;
    return this;
  }

  @Override
  public Potion setEffects(List<String> effects) {
    this.effects = effects;
    return this;
  }

}
