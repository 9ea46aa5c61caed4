// Stand-in for the CraftBukkit type org.bukkit.craftbukkit.v1_9_R2.inventory.CraftMetaPotion (a plain replacement written from its callers, see README).
package org.bukkit.craftbukkit.v1_9_R2.inventory;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.potion.PotionData;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionType;

/**
 * Keeps a base potion and a list of custom effects, copied on read and on clone; overwriting an
 * effect with an identical one returns true here, whereas CraftBukkit returns false.
 */
public class CraftMetaPotion extends CraftMetaItem implements PotionMeta {
    private PotionData base = new PotionData(PotionType.UNCRAFTABLE, false, false);
    private List<PotionEffect> effects = new ArrayList<>();

    @Override
    public PotionData getBasePotionData() {
        return base;
    }

    @Override
    public void setBasePotionData(PotionData data) {
        this.base = data;
    }

    @Override
    public List<PotionEffect> getCustomEffects() {
        return new ArrayList<>(effects);
    }

    /** Adds the effect; one of the same type is replaced only when overwrite is set. */
    @Override
    public boolean addCustomEffect(PotionEffect effect, boolean overwrite) {
        for (int i = 0; i < effects.size(); i++) {
            if (effects.get(i).getType() == effect.getType()) {
                if (!overwrite) {
                    return false;
                }
                effects.set(i, effect);
                return true;
            }
        }
        effects.add(effect);
        return true;
    }

    @Override
    public CraftMetaPotion clone() {
        CraftMetaPotion copy = (CraftMetaPotion) super.clone();
        copy.effects = new ArrayList<>(effects);
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o) && base.equals(((CraftMetaPotion) o).base) && effects.equals(((CraftMetaPotion) o).effects);
    }

    @Override
    public int hashCode() {
        return super.hashCode() * 31 + Objects.hash(base, effects);
    }
}
