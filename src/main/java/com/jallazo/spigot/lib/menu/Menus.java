package com.jallazo.spigot.lib.menu;

import com.jallazo.spigot.lib.CSRegistry;
import com.jallazo.spigot.lib.events.CSUpdateEvent;
import com.jallazo.spigot.lib.listener.CSListener;
import com.jallazo.spigot.lib.plugin.CSPlugin;
import com.jallazo.spigot.lib.service.CSService;
import com.jallazo.spigot.lib.service.Disableable;
import com.jallazo.spigot.lib.time.TimeType;

import java.util.Collection;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.event.EventHandler;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;

/**
 * Registers menus and tracks at most one open menu per player UUID. It forwards inventory click
 * and close events, and per-second updates, to that open menu.
 */
public class Menus extends CSService<String, Menu> implements Disableable, CSListener<CSPlugin> {
    // ========================== //
    //            Fields
    // ========================== //

    /**
     * Currently viewing menus
     */
    private ConcurrentHashMap<UUID, OpenMenu> viewing;

    /**
     * Constructs a new {@link Menus} service
     */
    public Menus() {
        super("menus");

        // A concurrent map, because entries are read while the per-second async updates run. Its
        // iterators are weakly consistent, so changes made during iteration do not throw.
        this.viewing = new ConcurrentHashMap<>();

        register();
    }

    // ========================== //
    //          Overrides
    // ========================== //
    @Override
    public void disable() {

        // Close all open menus.
        viewing.keySet().stream().forEach(uuid -> close(uuid));
        unregister();
    }

    @Override
    protected String getHeaderMessage() {
        return "Loading Menus";
    }

    @Override
    protected String getRegisterMessage(Menu menu) {
        return String.format("Registered menu with the identifier '%s', enabled = %b", menu.getId(), menu.isEnabled());
    }
    
    @Override
    public CSPlugin getPlugin() {
        return CSRegistry.registry().anyPlugin(false);
    }

    /**
     * Get the menu a player is viewing
     * Returns null if not viewing a menu
     *
     * @param uuid The uuid of the player
     * @return The menu a player is viewing
     */
    public OpenMenu getOpen(UUID uuid) {
        return viewing.get(uuid);
    }

    /**
     * Gets every open menu
     *
     * @return All open menus
     */
    public Collection<OpenMenu> getAllOpen() {
        // This is a live view of the map, so later opens and closes show up in it.
        return viewing.values();
    }

    /**
     * Gets all viewers currently viewing a menu
     *
     * @return All menu viewers
     */
    public Set<UUID> getViewing() {
        return viewing.keySet();
    }

    /**
     * Adds a viewer
     *
     * @param menu The menu to add
     */
    public void addViewing(OpenMenu menu) {
        // Any menu the player already has open is closed first, so the new menu replaces it as the
        // player's only entry.
        close(menu.getPlayer().getUniqueId());

        viewing.put(menu.getPlayer().getUniqueId(), menu);
    }

    /**
     * Removes a viewing player
     *
     * @param uuid The uuid of the player
     */
    public void removeViewing(UUID uuid) {
        // This only drops the entry. It does not call close on the menu.
        viewing.remove(uuid);
    }
    
    /**
     * Closes an OpenMenu for the given player uuid
     * 
     * @param uuid The uuid of the player to close the menu for
     */
    private void close(UUID uuid) {
        OpenMenu menu = viewing.get(uuid);

        if (menu == null)
            return;

        menu.close();
    }

    // ========================== //
    //      Listener Methods
    // ========================== //
    @EventHandler
    public void onClick(InventoryClickEvent e) {
        // Events from unknown entities, or players without an open menu, are ignored.
        if (e.getWhoClicked() == null)
            return;

        OpenMenu open = getOpen(e.getWhoClicked().getUniqueId());

        if (open == null)
            return;

        open.click(e);
    }

    @EventHandler
    public void onClose(InventoryCloseEvent e) {
        if (e.getPlayer() == null)
            return;

        OpenMenu open = getOpen(e.getPlayer().getUniqueId());

        if (open == null)
            return;

        // Closing the inventory closes the tracked menu. The map entry goes away only if close or
        // removeViewing removes it.
        open.close();
    }

    @EventHandler
    public void onUpdate(CSUpdateEvent e) {
        if (e.getType() != TimeType.SECOND)
            return;

        // Runs only on SECOND ticks. Each open menu's non-forced update runs as its own async
        // task, so a slow menu does not hold up the others.
        viewing.values().stream().forEach(m -> CSRegistry.registry().tasks().runAsync(m::update));
    }
}
