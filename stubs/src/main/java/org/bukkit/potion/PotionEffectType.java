// Stand-in for the Bukkit API type org.bukkit.potion.PotionEffectType (a plain replacement written from its callers, see README).
package org.bukkit.potion;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public abstract class PotionEffectType {
    private static final Map<String, PotionEffectType> BY_NAME = new LinkedHashMap<>();

    public static final PotionEffectType SPEED = new Simple("SPEED");
    public static final PotionEffectType SLOW = new Simple("SLOW");
    public static final PotionEffectType FAST_DIGGING = new Simple("FAST_DIGGING");
    public static final PotionEffectType INCREASE_DAMAGE = new Simple("INCREASE_DAMAGE");
    public static final PotionEffectType HEAL = new Simple("HEAL");
    public static final PotionEffectType HARM = new Simple("HARM");
    public static final PotionEffectType JUMP = new Simple("JUMP");
    public static final PotionEffectType REGENERATION = new Simple("REGENERATION");
    public static final PotionEffectType DAMAGE_RESISTANCE = new Simple("DAMAGE_RESISTANCE");
    public static final PotionEffectType FIRE_RESISTANCE = new Simple("FIRE_RESISTANCE");
    public static final PotionEffectType WATER_BREATHING = new Simple("WATER_BREATHING");
    public static final PotionEffectType INVISIBILITY = new Simple("INVISIBILITY");
    public static final PotionEffectType NIGHT_VISION = new Simple("NIGHT_VISION");
    public static final PotionEffectType WEAKNESS = new Simple("WEAKNESS");
    public static final PotionEffectType POISON = new Simple("POISON");
    public static final PotionEffectType ABSORPTION = new Simple("ABSORPTION");
    public static final PotionEffectType SATURATION = new Simple("SATURATION");
    public static final PotionEffectType GLOWING = new Simple("GLOWING");
    public static final PotionEffectType LUCK = new Simple("LUCK");

    public abstract String getName();

    public static PotionEffectType getByName(String name) {
        // Bukkit throws on a null name. This stub returns null instead. It only knows the
        // constants below, so names such as BLINDNESS or WITHER also give null here.
        return name == null ? null : BY_NAME.get(name.toUpperCase(Locale.ROOT));
    }

    @Override
    public String toString() {
        // Bukkit's form also includes the numeric id. This stub prints only the name.
        return "PotionEffectType[" + getName() + "]";
    }

    private static final class Simple extends PotionEffectType {
        private final String name;

        Simple(String name) {
            this.name = name;
            // Each constant registers itself here under its upper-case name, whereas in Bukkit the
            // server registers the types.
            BY_NAME.put(name, this);
        }

        @Override
        public String getName() {
            return name;
        }
    }
}
