/*
 * Fills menu item placeholders from the required MenuItem parameter, writing its slot, slots,
 * animated flag and actions into the string one key after another.
 */
package com.jallazo.spigot.lib.placeholders.replacers;

import com.jallazo.spigot.lib.item.MenuItem;
import com.jallazo.spigot.lib.params.Params;

/**
 * Replaces placeholders related to {@link MenuItem}s
 */
public class MenuItemReplacer extends BasePlaceholderReplacer {
    
	public MenuItemReplacer() {
		super("menu_item", true, true, MenuItem.class);
	}

	@Override
	public String handleReplace(String original, Params params) {
		// The constructor declares MenuItem as required, so this lookup relies on the caller
		// having supplied one.
		MenuItem item = params.getParam(MenuItem.class);
		
		original = strReplace(original, "slot", item.getSlot());
		original = strReplace(original, "slots", item.getSlots());
		original = strReplace(original, "animated", item.isAnimated());
		original = strReplace(original, "actions", item.getActions());
		
		return original;
	}
    
}
