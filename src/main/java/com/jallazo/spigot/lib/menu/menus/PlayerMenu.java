/*
 * Runs one player's view of a menu. open builds the inventory from the menu's items, update
 * redraws animated items, and click passes a click through rate limits and two cancellable events
 * before handing it to the item. Params carries this view, its menu and player into every render
 * and click. The inventory stays null until open's background task runs, so update relies on open
 * having run first.
 */
package com.jallazo.spigot.lib.menu.menus;

import com.jallazo.spigot.lib.CSRegistry;
import com.jallazo.spigot.lib.events.CSMenuClickEvent;
import com.jallazo.spigot.lib.events.CSMenuItemClickEvent;
import com.jallazo.spigot.lib.item.MenuItem;
import com.jallazo.spigot.lib.menu.Menu;
import com.jallazo.spigot.lib.menu.MenuSetting;
import com.jallazo.spigot.lib.menu.OpenMenu;
import com.jallazo.spigot.lib.params.Params;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map.Entry;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * An instance of an open menu viewed by a single player
 */
public class PlayerMenu implements OpenMenu {

    private Menu menu;
    private Player player;
    private Inventory inventory;
    private Params params;
    private boolean paused;

    private int clickLimit;
    private long clickLimitDuration;
    private long delayBetweenClicks;
    /**
     * Click times in milliseconds, newest at index 0; at most the larger of clickLimit and 2 are
     * kept.
     */
    private ArrayList<Long> clicks;

    /**
     * Create a new open menu
     *
     * @param menu   the menu to open
     * @param player the player who is viewing the open menu
     * @param params the initial params associated with the menu
     */
    public PlayerMenu(Menu menu, Player player, Params params) {
        this.menu = menu;
        this.player = player;
        this.params = params.addParam(this).addParam(menu).addParam(player);
        this.initClickSettings();
    }

    private void initClickSettings() {
        this.clickLimit = MenuSetting.CLICK_LIMIT.get(this.menu.getSettings(), Integer.class);
        this.clickLimitDuration = MenuSetting.CLICK_LIMIT_DURATION.get(this.menu.getSettings(), Long.class);
        this.delayBetweenClicks = MenuSetting.DELAY_BETWEEN_CLICKS.get(this.menu.getSettings(), Long.class);
        // Capacity of at least two because isInClickDelay compares the two newest clicks even when
        // the limit is lower.
        this.clicks = new ArrayList<>(this.clickLimit > 2 ? clickLimit : 2);
    }

    @Override
    public Menu getMenu() {
        return this.menu;
    }

    @Override
    public Player getPlayer() {
        return this.player;
    }

    @Override
    public Inventory getInventory() {
        return this.inventory;
    }

    @Override
    public OpenMenu addParams(Params params) {
        this.params = this.params.merge(params);
        return this;
    }

    @Override
    public boolean isPaused() {
        return this.paused;
    }

    @Override
    public OpenMenu setPaused(boolean paused) {
        this.paused = paused;
        return this;
    }

    @Override
    public void open() {
        // The inventory and item stacks are built off the main thread; showing them is then
        // scheduled on the main thread after the OPEN_DELAY setting.
        CSRegistry.registry().tasks().runAsync(() -> {
            this.params.setCurrentTime(System.currentTimeMillis());

            this.inventory = Bukkit.createInventory(this.player, getMenu().getSize()
                    , CSRegistry.registry().replacer().replace(getMenu().getName(), this.params));

            getMenu().getItems().entrySet().stream().forEach(entry -> {
                this.inventory.setItem(entry.getKey(), this.params.add(entry.getValue()).getItem(this.params).build());
            });

            CSRegistry.registry().tasks().runLater(() -> {
                CSRegistry.registry().tasks().runSync(() -> {
                    if (getInventory() == null)
                        return;

                    Player player = getPlayer();

                    // Re-checked because the player may have left during the delay.
                    if (player == null || !player.isOnline())
                        return;

                    // The view is registered as viewing only after the inventory is actually
                    // shown.
                    player.closeInventory();
                    player.openInventory(getInventory());

                    CSRegistry.registry().menus().addViewing(this);
                });

            }, MenuSetting.OPEN_DELAY.get(this.menu.getSettings(), Long.class));
        });
    }

    @Override
    public void close() {
        if (getPlayer() == null)
            return;

        // The registration is removed even when no inventory is open.
        CSRegistry.registry().menus().removeViewing(getPlayer().getUniqueId());

        if (getPlayer().getOpenInventory() == null)
            return;

        // Closing must happen on the main thread, so off it the call is scheduled.
        if (Bukkit.isPrimaryThread()) {
            getPlayer().closeInventory();
        } else {
            CSRegistry.registry().tasks().runSync(() -> {
                getPlayer().closeInventory();
            });
        }

        CSRegistry.registry().tasks().runSync(() -> {
            getPlayer().updateInventory();
        });
    }

    @Override
    public void update(boolean resetTime) {
        if (isPaused() || getMenu().getItems() == null)
            return;

        // Get only the menu items that are animated
        Collection<Entry<Integer, MenuItem>> items = getMenu().getItems().entrySet().stream()
                .filter(entry -> entry.getValue().isAnimated())
                .collect(Collectors.toList());

        HashMap<Integer, ItemStack> itemStacks = new HashMap<>();
        // With resetTime the params clock is set to 0 instead of now before items render.
        this.params.setCurrentTime(resetTime ? 0 : System.currentTimeMillis());

        for (Entry<Integer, MenuItem> entry : items) {
            itemStacks.put(entry.getKey(), this.params.add(entry.getValue())
                    .getItem(this.params).build());
        }

        // All stacks are built before any slot is written, so a render failure leaves the
        // inventory unchanged.
        for (Entry<Integer, ItemStack> entry : itemStacks.entrySet()) {
            inventory.setItem(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public void click(InventoryClickEvent event) {
        if (!event.getWhoClicked().equals(getPlayer()))
            return;

        // Cancel event
        event.setCancelled(true);

        // Each click is recorded before the checks, even ones later ignored or outside the menu,
        // so spamming counts toward the limit and restarts the delay.
        addClick();

        if (hasExceededLimit()) {
            close();
            getPlayer().sendMessage(CSRegistry.registry().replacer()
                    .replace(MenuSetting.CLICK_LIMIT_MESSAGE.get(this.menu.getSettings(), String.class)
                            , true, this.params));
            return;
        } else if (isInClickDelay()) {
            return;
        }

        // For a 27-slot menu, raw slot 30 is in the player's own inventory and is ignored, though
        // the event was already cancelled.
        int slot = event.getRawSlot();

        // Check if player clicked inside the menu's own slots
        if (slot < 0 || !(slot < getMenu().getSize()))
            return;

        // Call CSMenuClickEvent
        CSMenuClickEvent openMenuClickEvent = new CSMenuClickEvent(event, getMenu(), this, this.params);
        CSRegistry.registry().dispatchEvent(openMenuClickEvent);

        // Check if CSMenuClickEvent is cancelled
        if (openMenuClickEvent.isCancelled())
            return;

        // Get menu item
        if (getMenu().getItems() == null)
            return;

        MenuItem item = getMenu().getItems().get(slot);

        // Check if menu item was found
        if (item == null)
            return;

        // The item later gets a clone of params with the player and item added, so those entries
        // stay out of this view's shared params.
        ClickType type = this.params.add(event.getClick());

        // Call CSMenuItemClickEvent
        CSMenuItemClickEvent menuItemClickEvent = new CSMenuItemClickEvent(openMenuClickEvent, item, type);
        CSRegistry.registry().dispatchEvent(menuItemClickEvent);

        // Check if CSMenuItemClickEvent is cancelled
        if (menuItemClickEvent.isCancelled())
            return;

        // Trigger item click
        item.click(type, this.params
                .clone()
                .addParam(getPlayer())
                .addParam(Player.class, getPlayer())
                .addParam(MenuItem.class, item));
    }

    // Add a click
    private void addClick() {
        // Drops the oldest time once the list holds max(2, clickLimit) entries, then puts the new
        // time first; with limit 5 the sixth click pushes out the first.
        if (this.clicks.size() >= 2 && this.clicks.size() >= this.clickLimit) {
            this.clicks.remove(this.clicks.size() - 1);
        }

        this.clicks.add(0, System.currentTimeMillis());
    }

    // Check if the player has exceeded click limit
    private boolean hasExceededLimit() {
        // A limit of 0 or less disables the check. Once clickLimit times are stored, the last is
        // the clickLimit-th newest click. With limit 5 and 1000 ms, clicks at 0, 200, 400, 600 and
        // 800 give 0 > 800 - 1000, so the fifth click closes the menu.
        if (this.clickLimit <= 0 || this.clicks.size() < this.clickLimit)
            return false;

        return this.clicks.get(this.clicks.size() - 1) > System.currentTimeMillis() - this.clickLimitDuration;
    }

    // Check if the player needs to wait for click delay
    private boolean isInClickDelay() {
        // With a 500 ms delay, a click at 1300 after one at 1000 gives 1300 < 1500 and is ignored;
        // a delay of 0 or less disables this.
        if (this.delayBetweenClicks <= 0 || this.clicks.size() < 2)
            return false;

        return this.clicks.get(0) < this.clicks.get(1) + this.delayBetweenClicks;
    }

}
