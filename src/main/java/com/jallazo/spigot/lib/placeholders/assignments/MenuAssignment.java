/*
 * Resolves a menu id through the menu registry and, when found, adds the menu to the params twice,
 * once plainly and once keyed by Menu.class; an unknown id returns false and adds nothing.
 */
package com.jallazo.spigot.lib.placeholders.assignments;

import com.jallazo.spigot.lib.CSRegistry;
import com.jallazo.spigot.lib.menu.Menu;
import com.jallazo.spigot.lib.params.Params;
import com.jallazo.spigot.lib.placeholders.PlaceholderAssignment;

public class MenuAssignment extends PlaceholderAssignment {
    
    public MenuAssignment() {
        super("menu", true);
    }
    
    @Override
    protected boolean handleAssignment(String id, Params parameters) {
        Menu menu = CSRegistry.registry().menus().getById(id);
        
        if (menu == null) return false;
        
        parameters.addParam(menu);
        parameters.addParam(Menu.class, menu);
        return true;
    }
    
}
