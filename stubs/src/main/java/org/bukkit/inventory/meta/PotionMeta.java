// Stand-in for the Bukkit API type org.bukkit.inventory.meta.PotionMeta (a plain replacement written from its callers, see README).
package org.bukkit.inventory.meta;

import java.util.List;

import org.bukkit.potion.PotionData;
import org.bukkit.potion.PotionEffect;

public interface PotionMeta extends ItemMeta {
    boolean addCustomEffect(PotionEffect effect, boolean overwrite);

    PotionData getBasePotionData();

    List<PotionEffect> getCustomEffects();

    void setBasePotionData(PotionData data);
}
