// Stand-in for the Bukkit API type org.bukkit.potion.Potion (a plain replacement written from its callers, see README).
package org.bukkit.potion;

import java.util.Collection;
import java.util.Collections;

import org.bukkit.inventory.ItemStack;

/** The legacy potion read from an item's data value: low bits the type, 0x20 level two, 0x40 extended. */
public class Potion {
    private static final PotionType[] BY_ID = {PotionType.WATER, PotionType.REGEN, PotionType.SPEED,
            PotionType.FIRE_RESISTANCE, PotionType.POISON, PotionType.INSTANT_HEAL, PotionType.NIGHT_VISION, null,
            PotionType.WEAKNESS, PotionType.STRENGTH, PotionType.SLOWNESS, PotionType.JUMP,
            PotionType.INSTANT_DAMAGE, PotionType.WATER_BREATHING, PotionType.INVISIBILITY, null};

    private final PotionType type;
    private final int level;
    private final boolean extended;

    public Potion(PotionType type, int level, boolean extended) {
        this.type = type;
        this.level = level;
        this.extended = extended;
    }

    public static Potion fromItemStack(ItemStack item) {
        int damage = item.getDurability();
        PotionType type = BY_ID[damage & 15];
        return new Potion(type == null ? PotionType.WATER : type, (damage & 0x20) != 0 ? 2 : 1,
                (damage & 0x40) != 0);
    }

    public PotionType getType() {
        return type;
    }

    public int getLevel() {
        return level;
    }

    public boolean hasExtendedDuration() {
        return extended;
    }

    public Collection<PotionEffect> getEffects() {
        if (type.getEffectType() == null) {
            return Collections.emptyList();
        }
        return Collections.singletonList(new PotionEffect(type.getEffectType(), extended ? 9600 : 3600, level - 1));
    }
}
