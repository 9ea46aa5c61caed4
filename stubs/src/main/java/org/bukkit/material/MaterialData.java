// Stand-in for the Bukkit API type org.bukkit.material.MaterialData (a plain replacement written from its callers, see README).
package org.bukkit.material;

import org.bukkit.Material;

public class MaterialData {
    private final Material type;
    private final byte data;

    public MaterialData(Material type, byte data) {
        this.type = type;
        this.data = data;
    }

    public byte getData() {
        return data;
    }
}
