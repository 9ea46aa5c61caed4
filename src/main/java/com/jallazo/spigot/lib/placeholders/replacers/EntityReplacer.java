/*
 * Fills placeholders for the Entity in params: ids, type, world, raw and block coordinates with
 * the location and block-location formatters, plus name and custom name on server versions from
 * v1_8_R1. The constructor declares Entity as the required param and marks the replacer dynamic.
 */
package com.jallazo.spigot.lib.placeholders.replacers;

import com.jallazo.spigot.lib.compatibility.Compatibility;
import com.jallazo.spigot.lib.compatibility.CompatibilityVersion;
import com.jallazo.spigot.lib.params.Params;
import com.jallazo.spigot.lib.placeholders.formatters.BlockLocationFormatter;
import com.jallazo.spigot.lib.placeholders.formatters.LocationFormatter;

import org.bukkit.Location;
import org.bukkit.entity.Entity;

public class EntityReplacer extends BasePlaceholderReplacer {
    
    public EntityReplacer() {
        super("entity", true, true, Entity.class);
    }

    @Override
    public String handleReplace(String text, Params params) {
        Entity rawEntity = params.getParam(Entity.class);
        String placeholderText = text;

        placeholderText = this.strReplace(placeholderText, "id", rawEntity.getEntityId());
        placeholderText = this.strReplace(placeholderText, "uuid", rawEntity.getUniqueId());
        placeholderText = this.strReplace(placeholderText, "type", rawEntity.getType());

        Location location = rawEntity.getLocation();
        placeholderText = this.strReplace(placeholderText, "world", location.getWorld().getName());
        // The formatter is passed explicitly so the _formatted variant uses LocationFormatter,
        // while the plain form is Location's toString.
        placeholderText = this.strReplace(placeholderText, "location", LocationFormatter.instance(), location);
        // Coordinates go through the value-based lookup, so the _formatted variant uses whichever
        // formatter the registry matches to a double.
        placeholderText = this.strReplace(placeholderText, "x", location.getX());
        placeholderText = this.strReplace(placeholderText, "y", location.getY());
        placeholderText = this.strReplace(placeholderText, "z", location.getZ());
        placeholderText = this.strReplace(placeholderText, "block_location", BlockLocationFormatter.instance(), location);
        placeholderText = this.strReplace(placeholderText, "block_x", location.getBlockX());
        placeholderText = this.strReplace(placeholderText, "block_y", location.getBlockY());
        placeholderText = this.strReplace(placeholderText, "block_z", location.getBlockZ());

        // getName and getCustomName are only called from v1_8_R1 upward; on older versions this
        // replacer leaves these placeholders unchanged.
        if (Compatibility.current().getVersion().atLeast(CompatibilityVersion.v1_8_R1)) {
            placeholderText = this.strReplace(placeholderText, "name", rawEntity.getName());
            // A null custom name takes the null path of strReplace and is filled from the matched
            // formatter's output for null.
            placeholderText = this.strReplace(placeholderText, "custom_name", rawEntity.getCustomName());
        }

        return placeholderText;
    }

}
