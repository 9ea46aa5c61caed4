// Stand-in for the Bukkit API type org.bukkit.potion.PotionData (a plain replacement written from its callers, see README).
package org.bukkit.potion;

import java.util.Objects;

public final class PotionData {
    private final PotionType type;
    private final boolean extended;
    private final boolean upgraded;

    /**
     * Unlike Bukkit's PotionData, which throws on a null type, an impossible upgraded or extended
     * flag, or both flags set, this stub accepts any arguments.
     */
    public PotionData(PotionType type, boolean extended, boolean upgraded) {
        this.type = type;
        this.extended = extended;
        this.upgraded = upgraded;
    }

    public PotionType getType() {
        return type;
    }

    public boolean isExtended() {
        return extended;
    }

    public boolean isUpgraded() {
        return upgraded;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PotionData && type == ((PotionData) o).type && extended == ((PotionData) o).extended
                && upgraded == ((PotionData) o).upgraded;
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, extended, upgraded);
    }
}
