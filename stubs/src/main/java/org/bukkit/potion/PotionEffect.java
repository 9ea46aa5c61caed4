// Stand-in for the Bukkit API type org.bukkit.potion.PotionEffect (a plain replacement written from its callers, see README).
package org.bukkit.potion;

import java.util.Objects;

public class PotionEffect {
    private final PotionEffectType type;
    private final int duration;
    private final int amplifier;

    /**
     * Bukkit's PotionEffect rejects a null type and also carries ambient and particle flags. This
     * stub accepts null and keeps only these three values, which equals compares.
     */
    public PotionEffect(PotionEffectType type, int duration, int amplifier) {
        this.type = type;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public PotionEffectType getType() {
        return type;
    }

    public int getDuration() {
        return duration;
    }

    public int getAmplifier() {
        return amplifier;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PotionEffect && type == ((PotionEffect) o).type
                && duration == ((PotionEffect) o).duration && amplifier == ((PotionEffect) o).amplifier;
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, duration, amplifier);
    }
}
