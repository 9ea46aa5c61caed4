/*
 * Implements Item by keeping each property as a PlaceholderString and resolving it against the
 * current Params only when a getter runs, so one description can yield different values for
 * different params. Properties come from a config section through parseFromFile, from a
 * pipe-separated string through the constructor, from JSON through parseJsonString, or from the
 * setters. writeToFile and toJsonString write them back as raw text, so placeholders survive the
 * round trip. build passes this wrapper to the current version's item compatibility builder and
 * keeps the resulting stack, reusing it until delay has passed by the params' current time.
 */
package com.jallazo.spigot.lib.item.items;

import com.jallazo.spigot.lib.compatibility.Compatibility;
import com.jallazo.spigot.lib.compatibility.CompatibilityVersion;
import com.jallazo.spigot.lib.compatibility.item.ItemData;
import com.jallazo.spigot.lib.connectors.formatter.JsonBuilder;
import com.jallazo.spigot.lib.connectors.formatter.JsonReader;
import com.jallazo.spigot.lib.exception.FileParseException;
import com.jallazo.spigot.lib.file.ConfigFile;
import com.jallazo.spigot.lib.file.FileParsable;
import com.jallazo.spigot.lib.item.Item;
import com.jallazo.spigot.lib.item.ItemEnchantWrapper;
import com.jallazo.spigot.lib.params.Params;
import com.jallazo.spigot.lib.placeholders.PlaceholderString;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.SneakyThrows;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;

public class ItemWrapper implements Item, FileParsable<ItemWrapper> {

  /**
   * Last stack produced by build; it is null until the first build, and the copy constructor does
   * not carry it over, so a clone builds afresh.
   */
  private ItemStack item;
  private Params params;

  /**
   * How long a built stack is reused, in the units of Params.getCurrentTime; with 0, a build at
   * the same or a later time always rebuilds.
   */
  private long delay;

  /**
   * Params time of the last rebuild, which build compares against delay; it starts at 0 and is not
   * copied by clones.
   */
  private long lastBuilt;

  /**
   * The boolean given to each PlaceholderString is true only for name and lore, both here and in
   * the setters, the parsers and the constructors.
   */
  private PlaceholderString material;
  private PlaceholderString data;
  private PlaceholderString amount;
  private PlaceholderString damage;
  private PlaceholderString model;
  private PlaceholderString name;
  private PlaceholderString glow;
  private PlaceholderString unbreakable;

  private List<PlaceholderString> lore;

  private List<PlaceholderString> flags;
  private List<PlaceholderString> tags;
  private List<PlaceholderString> enchants;

  /**
   * Starts with no properties set, so material, data and amount must be set before getMaterial,
   * getData, getAmount, writeToFile or toJsonString, which dereference them without a null check.
   */
  public ItemWrapper() {
    this.params = Params.withRegistry();
  }

  /**
   * Reads material|amount|data, with amount defaulting to 1 and data to 0; for example, "STONE|16"
   * gives 16 STONE with data 0. Damage shares the data PlaceholderString object, and every other
   * property stays null.
   */
  public ItemWrapper(String serialized) {
    String[] split = serialized.split("\\|");

    this.material = new PlaceholderString(split.length > 0 ? split[0] : null, false);
    this.amount = new PlaceholderString(split.length > 1 ? split[1] : "1", false);
    this.data = new PlaceholderString(split.length > 2 ? split[2] : "0", false);
    this.damage = data;

    this.params = Params.withRegistry();
  }

  /**
   * Copies delay and shares the same PlaceholderString objects, lists and Params object as the
   * source rather than duplicating them.
   */
  public ItemWrapper(ItemWrapper wrapper) {
    this.params = wrapper.getParams();

    this.delay = wrapper.delay;
    this.material = wrapper.material;
    this.data = wrapper.data;
    this.amount = wrapper.amount;
    this.damage = wrapper.damage;
    this.model = wrapper.model;
    this.name = wrapper.name;
    this.glow = wrapper.glow;
    this.unbreakable = wrapper.unbreakable;
    this.lore = wrapper.lore;
    this.flags = wrapper.flags;
    this.tags = wrapper.tags;
    this.enchants = wrapper.enchants;

  }

  @Override
  public ItemWrapper clone() {
    return new ItemWrapper(this);
  }

  @Override
  public Class<ItemWrapper> getResultClass() {
    return ItemWrapper.class;
  }

  @Override
  public int getPriority() {
    return 1000;
  }

  @Override
  public boolean isParsable(String path, ConfigFile<?> file) {
    return this.hasFields(
        path,
        file,
        "material",
        "data",
        "amount"
    );
  }

  @Override
  @SneakyThrows
  public ItemWrapper parseFromFile(String path, ConfigFile<?> file) {
    // Missing keys give a delay of 0, data of "0" and damage equal to the raw data text, so a
    // section with only data 3 also gets damage 3.
    this.delay = file.getLong(buildPath(path, "delay"), 0);
    this.material = new PlaceholderString(file.getString(buildPath(path, "material")), false);
    this.data = new PlaceholderString(file.getString(buildPath(path, "data"), "0"), false);
    this.damage = new PlaceholderString(file.getString(buildPath(path, "damage"), this.data.getRaw()), false);
    this.model = new PlaceholderString(file.getString(buildPath(path, "model")), false);

    // The material is checked at load time only when material and data are both literal and the
    // data parses as a short. A null lookup aborts parsing with a FileParseException, which
    // SneakyThrows lets escape without a throws clause. Data of 40000 overflows a short and so
    // skips the check as well.
    try {
      if (!this.material.hasPlaceholders() && !this.data.hasPlaceholders()) {
        Material itemMaterial = CompatibilityVersion.getMaterial(this.material.getRaw(), Short.parseShort(this.data.getRaw()));

        if (itemMaterial == null) {
          throw new FileParseException(
              "Unable to parse item from the file '%s' with the path '%s' as '%s' with a data of '%s' is not a valid material",
              file.getFilename(),
              path,
              this.material.getRaw(),
              this.data.getRaw()
          );
        }
      }
    } catch (NumberFormatException ignored) {
      // Non-numeric data skips the material check
    }

    // These keys are read only after the material check passes.
    this.amount = new PlaceholderString(file.getString(buildPath(path, "amount")), false);
    this.name = new PlaceholderString(file.getString(buildPath(path, "name")), true);
    this.glow = new PlaceholderString(file.getString(buildPath(path, "glow")), false);
    this.unbreakable = new PlaceholderString(file.getString(buildPath(path, "unbreakable")), false);
    this.lore = PlaceholderString.list(file.getStringList(buildPath(path, "lore")), true);
    this.flags = PlaceholderString.list(file.getStringList(buildPath(path, "flags")), false);
    this.tags = PlaceholderString.list(file.getStringList(buildPath(path, "tags")), false);
    this.enchants = PlaceholderString.list(file.getStringList(buildPath(path, "enchants")), false);

    return this;
  }

  @Override
  public ConfigFile<?> writeToFile(String path, ConfigFile<?> file) {
    // Only raw text is written, so placeholders stay unresolved in the file; delay is written only
    // when it is positive, and unset optional properties are passed to set as null.
    file.set(buildPath(path, "material"), this.material.getRaw());
    if (this.delay > 0) file.set(buildPath(path, "delay"), this.delay);
    file.set(buildPath(path, "data"), this.data.getRaw());
    file.set(buildPath(path, "amount"), this.amount.getRaw());
    file.set(buildPath(path, "damage"), this.damage == null ? null : this.damage.getRaw());
    file.set(buildPath(path, "model"), this.model == null ? null : this.model.getRaw());
    file.set(buildPath(path, "name"), this.name == null ? null : this.name.getRaw());
    file.set(buildPath(path, "glow"), this.glow == null ? null : this.glow.getRaw());
    file.set(buildPath(path, "unbreakable"), this.unbreakable == null ? null : this.unbreakable.getRaw());
    file.set(buildPath(path, "lore"), this.lore == null ? null : this.lore.stream().map(PlaceholderString::getRaw).collect(Collectors.toList()));
    file.set(buildPath(path, "flags"), this.flags == null ? null : this.flags.stream().map(PlaceholderString::getRaw).collect(Collectors.toList()));
    file.set(buildPath(path, "tags"), this.tags == null ? null : this.tags.stream().map(PlaceholderString::getRaw).collect(Collectors.toList()));
    file.set(buildPath(path, "enchants"), this.enchants == null ? null : this.enchants.stream().map(PlaceholderString::getRaw).collect(Collectors.toList()));

    return file;
  }

  @Override
  public ItemWrapper parseJsonString(String json) {
    Map<String, String> jsonVariables = JsonReader.simpleJsonParse(json);

    // Unlike parseFromFile, delay has no default here: a missing key gives null to Long.parseLong,
    // which throws NumberFormatException.
    this.delay = Long.parseLong(jsonVariables.get("delay"));
    this.material = new PlaceholderString(jsonVariables.get("material"), false);
    this.data = new PlaceholderString(jsonVariables.getOrDefault("data", "0"), false);
    // As in parseFromFile, damage falls back to the raw data text, and data falls back to "0".
    this.damage = new PlaceholderString(jsonVariables.getOrDefault("damage", this.data.getRaw()), false);
    this.model = new PlaceholderString(jsonVariables.get("model"), false);
    this.amount = new PlaceholderString(jsonVariables.get("amount"), false);
    this.name = new PlaceholderString(jsonVariables.get("name"), true);
    this.glow = new PlaceholderString(jsonVariables.get("glow"), false);
    this.unbreakable = new PlaceholderString(jsonVariables.get("unbreakable"), false);
    this.lore = PlaceholderString.list(JsonReader.parseStringArray(jsonVariables.get("lore")), true);
    this.flags = PlaceholderString.list(JsonReader.parseStringArray(jsonVariables.get("flags")), false);
    this.tags = PlaceholderString.list(JsonReader.parseStringArray(jsonVariables.get("tags")), false);
    this.enchants = PlaceholderString.list(JsonReader.parseStringArray(jsonVariables.get("enchants")), false);

    return this;
  }

  @Override
  public String toJsonString() {
    // Writes the same keys that parseJsonString reads, always including delay, and uses raw text,
    // with null for any unset optional property.
    return new JsonBuilder()
        .addJsonField("delay", this.delay)
        .addJsonField("material", this.material.getRaw())
        .addJsonField("data", this.data.getRaw())
        .addJsonField("damage", this.damage != null ? this.damage.getRaw() : null)
        .addJsonField("model", this.model != null ? this.model.getRaw() : null)
        .addJsonField("amount", this.amount.getRaw())
        .addJsonField("name", this.name != null ? this.name.getRaw() : null)
        .addJsonField("glow", this.glow != null ? this.glow.getRaw() : null)
        .addJsonField("unbreakable", this.unbreakable != null ? this.unbreakable.getRaw() : null)
        .addJsonList("lore", this.lore != null ? this.lore.stream().map(PlaceholderString::getRaw).collect(Collectors.toList()) : null)
        .addJsonList("flags", this.flags != null ? this.flags.stream().map(PlaceholderString::getRaw).collect(Collectors.toList()) : null)
        .addJsonList("tags", this.tags != null ? this.tags.stream().map(PlaceholderString::getRaw).collect(Collectors.toList()) : null)
        .addJsonList("enchants", this.enchants != null ? this.enchants.stream().map(PlaceholderString::getRaw).collect(Collectors.toList()) : null)
        .build();
  }

  @Override
  public Params getParams() {
    return this.params;
  }

  @Override
  public ItemWrapper setParams(Params params) {
    this.params = params;
    return this;
  }

  @Override
  public Material getMaterial() {
    // Resolves the material text and the data against the current params and looks the pair up
    // through CompatibilityVersion, so a data text that is not a short makes this throw
    // NumberFormatException.
    return CompatibilityVersion.getMaterial(this.material.getFormatted(this.getParams()), this.getData());
  }

  @Override
  public short getData() {
    return Short.parseShort(this.data.getFormatted(this.getParams()));
  }

  @Override
  public ItemData getItemData() {
    // Only damage and tags are carried into the ItemData.
    return new ItemData()
        .setDamage(this.getDamage())
        .setTags(this.getTags());
  }

  @Override
  public int getAmount() {
    return Integer.parseInt(this.amount.getFormatted(this.getParams()));
  }

  @Override
  public int getDamage() {
    // Damage counts as 0 when it is unset or its raw text is null; otherwise text that does not
    // resolve to an integer throws NumberFormatException.
    return this.damage != null && this.damage.getRaw() != null ? Integer.parseInt(this.damage.getFormatted(this.getParams())) : 0;
  }

  @Override
  public int getModel() {
    return 0;
  }

  @Override
  public String getName() {
    return this.name == null ? null : this.name.getFormatted(this.params);
  }

  @Override
  public List<String> getLore() {
    return this.lore == null
        ? null
        : this.lore.stream()
            .map(string -> string.getFormatted(this.getParams()))
            .collect(Collectors.toList());
  }

  @Override
  public List<ItemFlag> getFlags() {
    // Unset flags give an empty list; each entry must resolve to an exact ItemFlag constant name,
    // because valueOf throws IllegalArgumentException for any other name, and that exception
    // leaves this getter.
    if (this.flags == null) return new ArrayList<>();

    return this.flags.stream()
        .map(string -> ItemFlag.valueOf(string.getFormatted(this.getParams())))
        .filter(flag -> flag != null)
        .collect(Collectors.toList());
  }

  @Override
  public List<String> getTags() {
    // Unlike getFlags and getEnchants, unset tags and lore give null instead of an empty list.
    return this.tags == null
        ? null
        : this.tags.stream()
            .map(string -> string.getFormatted(this.getParams()))
            .collect(Collectors.toList());
  }

  @Override
  public Map<Enchantment, Integer> getEnchants() {
    // Entries are "name|level", for example "sharpness|2". The level is parsed as a double and
    // truncated, so "2.9" gives 2. Two entries for one enchantment keep the last level.
    if (this.enchants == null) return new HashMap<>();

    return this.enchants.stream()
        .map(string -> {
          String formatted = string.getFormatted(this.getParams());
          String[] split = formatted.split("\\|");

          // Entries without exactly one pipe, such as "sharpness" or "sharpness|1|2", are dropped
          // here.
          if (split == null || split.length != 2) return null;

          String enchantName = split[0];

          Enchantment enchantment = null;

          try {
            // From 1.13 on, the lower-cased name is tried first as a minecraft namespaced key,
            // with the upper-cased legacy name as the fallback, so both "sharpness" and
            // "DAMAGE_ALL" can match.
            if (Compatibility.current().getVersion().atLeast(CompatibilityVersion.v1_13_R1)) {
              enchantment = Enchantment.getByKey(NamespacedKey.minecraft(enchantName.toLowerCase()));
            }

            if (enchantment == null) {
              enchantment = Enchantment.getByName(enchantName.toUpperCase());
            }

            int level = (int) Double.parseDouble(split[1]);

            return new ItemEnchantWrapper(enchantment, level);

          } catch (Exception e) {
            // Any failure, including a non-numeric level, drops only this entry instead of failing
            // the whole map.
            return null;
          }
        })
        .filter(wrapper -> wrapper != null && wrapper.getEnchantment() != null && wrapper.getLevel() > 0)
        .collect(Collectors.toMap(ItemEnchantWrapper::getEnchantment, ItemEnchantWrapper::getLevel, (first, last) -> last));
  }

  @Override
  public boolean isGlowing() {
    // Boolean.parseBoolean is true only for "true" in any letter case, so unset or any other text
    // means false.
    return this.glow == null ? false : Boolean.parseBoolean(this.glow.getFormatted(this.getParams()));
  }

  @Override
  public boolean isUnbreakable() {
    return this.unbreakable == null ? false : Boolean.parseBoolean(this.unbreakable.getFormatted(this.getParams()));
  }

  @Override
  public ItemStack getItem() {
    return this.item;
  }

  @Override
  public Item setMaterial(String material) {
    this.material = new PlaceholderString(material, false);
    return this;
  }

  @Override
  public Item setData(String data) {
    this.data = new PlaceholderString(data, false);
    return this;
  }

  @Override
  public Item setAmount(String amount) {
    this.amount = new PlaceholderString(amount, false);
    return this;
  }

  @Override
  public Item setDamage(String damage) {
    this.damage = new PlaceholderString(damage, false);
    return this;
  }

  @Override
  public Item setModel(String model) {
    this.model = new PlaceholderString(model, false);
    return this;
  }

  @Override
  public Item setName(String name) {
    this.name = new PlaceholderString(name, true);
    return this;
  }

  @Override
  public Item setLore(List<String> lore) {
    this.lore = PlaceholderString.list(lore, true);
    return this;
  }

  @Override
  public Item setFlags(List<String> flags) {
    this.flags = PlaceholderString.list(flags, false);
    return this;
  }

  @Override
  public Item setTags(List<String> tags) {
    this.tags = PlaceholderString.list(tags, false);
    return this;
  }

  @Override
  public Item setEnchants(List<String> enchants) {
    this.enchants = PlaceholderString.list(enchants, false);
    return this;
  }

  @Override
  public Item setGlow(String glow) {
    this.glow = new PlaceholderString(glow, false);
    return this;
  }

  @Override
  public Item setUnbreakable(String unbreakable) {
    this.unbreakable = new PlaceholderString(unbreakable, false);
    return this;
  }

  /**
   * A stack set here is returned by build as long as the params time stays below lastBuilt plus
   * delay; before the first build, lastBuilt is 0, so that holds only while the time is below
   * delay.
   */
  protected Item setItem(ItemStack item) {
    this.item = item;
    return this;
  }

  /**
   * A new delay takes effect at the next build and is measured from the last rebuild time.
   */
  public Item setDelay(long delay) {
    this.delay = delay;
    return this;
  }

  @Override
  public ItemStack build() {
    // Example: a stack built at time 1000 with delay 500 is returned again at 1400, and a new one
    // is built at 1500. The cache ignores params, so a call with new params within the delay still
    // returns the stack built from the old ones.
    final ItemStack oldItem = this.getItem();
    final long currentTime = this.getParams().getCurrentTime();

    // Reuse the last built item until the delay has passed
    if (oldItem != null && currentTime < this.lastBuilt + this.delay) {
      return oldItem;
    }

    // The compatibility layer for the running server version builds the stack from this wrapper,
    // and the result replaces the cached one.
    this.item = Compatibility.current().getItemCompatibility().build(this);
    this.lastBuilt = currentTime;

    return this.item;
  }

}
