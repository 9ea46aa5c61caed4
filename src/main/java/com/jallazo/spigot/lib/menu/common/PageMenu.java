package com.jallazo.spigot.lib.menu.common;

import com.jallazo.spigot.lib.CSRegistry;
import com.jallazo.spigot.lib.exception.FileParseException;
import com.jallazo.spigot.lib.item.MenuItem;
import com.jallazo.spigot.lib.item.common.PageItems;
import com.jallazo.spigot.lib.item.common.PageMenuItem;
import com.jallazo.spigot.lib.menu.OpenMenu;
import com.jallazo.spigot.lib.menu.menus.BaseMenuBuilder;
import com.jallazo.spigot.lib.params.Params;

import java.util.Map;
import java.util.Objects;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.bukkit.entity.Player;

/**
 * A page menu displays a certain amount of slots and cycles through existing items.
 */
public class PageMenu extends BaseMenuBuilder {
    // Page slots for the first five rows and param keys
    public static Map<Integer, Integer> FULL_FIVE_ROWS = IntStream.range(0, 45).mapToObj(i -> i).collect(Collectors.toMap(i -> i, i -> i));
    /**
     * Param keys. The page index is read from params (1-based, default 1), and the totals are
     * written back for the menu's items to use.
     */
    public static String PAGE_MENU_INDEX = "page_menu_index";
    public static String PAGE_MENU_TOTAL_SLOTS = "page_menu_total_slots";
    public static String PAGE_MENU_TOTAL_ITEMS = "page_menu_total_items";

    /**
     * The page {@link MenuItem} to cycle through.
     */
    private MenuItem pageItem;

    /**
     * The item to display where a cycled item should be, but has no value (like the end of the pages)
     */
    private MenuItem placeholderItem;

    /**
     * The mapping of where page items should be placed.
     * <p>slot to ({@link Integer}) page item index</p>
     */
    private Map<Integer, Integer> pageSlots;

    /**
     * The total items to page through
     */
    private Supplier<Integer> totalItemsSupplier;

    /**
     * The page slot to put the "next" and "previous" {@link PageItems}
     * A negative value means the item is not placed
     */
    private int nextPageSlot = -1, previousPageSlot = -1;

    /**
     * Constructs a menu builder for the given identifier
     *
     * @param id the id
     */
    public PageMenu(String id) {
        // pageSlots and totalItemsSupplier must be set before getMenu, or it throws. Both page
        // slots default to -1, so a navigation item is placed only once its slot is set.
        super(id);
    }

    /**
     * Gets the page item
     *
     * @return The page item
     */
    public MenuItem getPageItem() {
        return pageItem;
    }

    /**
     * Gets the placeholder item
     *
     * @return The placeholder item
     */
    public MenuItem getPlaceholderItem() {
        return placeholderItem;
    }

    /**
     * Gets the page slots
     *
     * @return The page slots
     */
    public Map<Integer, Integer> getPageSlots() {
        return pageSlots;
    }

    /**
     * Gets the amount of items to page through
     *
     * @return the amount of items to page through
     */
    public Supplier<Integer> getTotalItemsSupplier() {
        return totalItemsSupplier;
    }

    /**
     * Gets the next page slot
     *
     * @return the next page slot
     */
    public int getNextPageSlot() {
        return nextPageSlot;
    }

    /**
     * the previous page slot
     *
     * @return The previous page slot
     */
    public int getPreviousPageSlot() {
        return previousPageSlot;
    }

    /**
     * Sets the page item
     *
     * @param pageItem The page item to set
     * @return This page menu
     */
    public PageMenu setPageItem(MenuItem pageItem) {
        this.pageItem = pageItem;
        return this;
    }

    /**
     * Sets the placeholder item
     *
     * @param placeholderItem The placeholder item to set
     * @return This page menu
     */
    public PageMenu setPlaceholderItem(MenuItem placeholderItem) {
        this.placeholderItem = placeholderItem;
        return this;
    }

    /**
     * Sets the page slots
     *
     * @param pageSlots The page slots to set
     * @return This page menu
     */
    public PageMenu setPageSlots(Map<Integer, Integer> pageSlots) {
        this.pageSlots = pageSlots;
        return this;
    }

    /**
     * Sets the total items to page through
     *
     * @param amountSupplier The amount supplier to set
     * @return This page menu
     */
    public PageMenu setTotalItemsSupplier(Supplier<Integer> amountSupplier) {
        this.totalItemsSupplier = amountSupplier;
        return this;
    }

    /**
     * Sets the next page menu slot
     *
     * @param nextPageSlot The slot to set it in
     * @return This page menu
     */
    public PageMenu setNextPageSlot(int nextPageSlot) {
        this.nextPageSlot = nextPageSlot;
        return this;
    }

    /**
     * Sets the previous page menu slot
     *
     * @param previousPageMenuSlot The slot to set it in
     * @return This page menu
     */
    public PageMenu setPreviousPageSlot(int previousPageMenuSlot) {
        this.previousPageSlot = previousPageMenuSlot;
        return this;
    }

    @Override
    public OpenMenu getMenu(Player player, Params params) {
        // Find the page index
        int pageIndex = params.getParam(PAGE_MENU_INDEX, Integer.class, 1);

        Map<Integer, Integer> pageSlots = getPageSlots();
        // Read once per call, so every slot is checked against the same count. A null result
        // throws on unboxing.
        int totalItems = totalItemsSupplier.get();

        // Include total slots and total items in params
        params.addParam(PAGE_MENU_TOTAL_SLOTS, pageSlots.size());
        // These entries are added to the caller's Params object, not to a copy made here.
        params.addParam(PAGE_MENU_TOTAL_ITEMS, totalItems);

        Map<Integer, MenuItem> items = pageSlots.entrySet().stream().map(e -> {
            int slot = e.getKey();
            // Example: with 45 page slots on page 2, the slot mapped to index 0 shows item 0 +
            // (2-1)*45 = 45.
            int itemIndex = e.getValue() + ((pageIndex - 1) * pageSlots.size());

            // With 50 items, page 2 covers indices 45-89. Indices 45-49 get the page item and
            // 50-89 get the placeholder.
            MenuItem item = itemIndex >= totalItems ? getPlaceholderItem() : getPageItem();

            // If no item is set for this case, the slot is left empty.
            if (item == null) {
                return null;
            }

            // Cloned so each slot has its own item and slot number. The wrapper carries the item
            // index for this slot.
            return new PageMenuItem(item.clone().setSlot(slot), itemIndex);
        }).filter(Objects::nonNull).collect(Collectors.toMap(MenuItem::getSlot, i -> i));

        // Navigation items are put after the page items, so they replace any page item in the same
        // slot.
        if (nextPageSlot >= 0) {
            try {
                items.put(nextPageSlot, PageItems.NEXT_PAGE());
            } catch (FileParseException ex) {
                // A load failure is only logged. The menu still opens, without that navigation
                // item.
                CSRegistry.registry().logger().error("An error occurred while attempting to load the %s page menu", ex, getId());
            }
        }

        if (previousPageSlot >= 0) {
            try {
                items.put(previousPageSlot, PageItems.PREVIOUS_PAGE());
            } catch (FileParseException ex) {
                CSRegistry.registry().logger().error("An error occurred while attempting to load the %s page menu", ex, getId());
            }
        }

        // Items must be stored on this menu before super.getMenu builds the open menu from them.
        setItems(items);
        return super.getMenu(player, params);
    }
}
