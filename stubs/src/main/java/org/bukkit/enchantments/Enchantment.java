// Stand-in for the Bukkit API type org.bukkit.enchantments.Enchantment (a plain replacement written from its callers, see README).
package org.bukkit.enchantments;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.bukkit.NamespacedKey;

public abstract class Enchantment {
    private static final Map<String, Enchantment> BY_NAME = new LinkedHashMap<>();
    private static final Map<NamespacedKey, Enchantment> BY_KEY = new LinkedHashMap<>();

    /**
     * Only these thirteen constants exist in this stub, unlike Bukkit, which defines every
     * enchantment, so any other name or key gives null here.
     */
    public static final Enchantment PROTECTION_ENVIRONMENTAL = new Simple("PROTECTION_ENVIRONMENTAL", "protection");
    public static final Enchantment DAMAGE_ALL = new Simple("DAMAGE_ALL", "sharpness");
    public static final Enchantment KNOCKBACK = new Simple("KNOCKBACK", "knockback");
    public static final Enchantment FIRE_ASPECT = new Simple("FIRE_ASPECT", "fire_aspect");
    public static final Enchantment LOOT_BONUS_MOBS = new Simple("LOOT_BONUS_MOBS", "looting");
    public static final Enchantment DIG_SPEED = new Simple("DIG_SPEED", "efficiency");
    public static final Enchantment SILK_TOUCH = new Simple("SILK_TOUCH", "silk_touch");
    public static final Enchantment DURABILITY = new Simple("DURABILITY", "unbreaking");
    public static final Enchantment LOOT_BONUS_BLOCKS = new Simple("LOOT_BONUS_BLOCKS", "fortune");
    public static final Enchantment ARROW_DAMAGE = new Simple("ARROW_DAMAGE", "power");
    public static final Enchantment ARROW_INFINITE = new Simple("ARROW_INFINITE", "infinity");
    public static final Enchantment LUCK = new Simple("LUCK", "luck_of_the_sea");
    public static final Enchantment MENDING = new Simple("MENDING", "mending");

    private final NamespacedKey key;

    protected Enchantment(NamespacedKey key) {
        this.key = key;
    }

    public abstract String getName();

    public NamespacedKey getKey() {
        return key;
    }

    /**
     * This stub uppercases the name first, unlike Bukkit, whose lookup is case-sensitive:
     * "damage_all" finds DAMAGE_ALL here but gives null in Bukkit.
     */
    public static Enchantment getByName(String name) {
        return name == null ? null : BY_NAME.get(name.toUpperCase(Locale.ROOT));
    }

    public static Enchantment getByKey(NamespacedKey key) {
        return key == null ? null : BY_KEY.get(key);
    }

    @Override
    public String toString() {
        return "Enchantment[" + key + ", " + getName() + "]";
    }

    private static final class Simple extends Enchantment {
        private final String name;

        Simple(String name, String key) {
            super(NamespacedKey.minecraft(key));
            this.name = name;
            BY_NAME.put(name, this);
            BY_KEY.put(getKey(), this);
        }

        @Override
        public String getName() {
            return name;
        }
    }
}
