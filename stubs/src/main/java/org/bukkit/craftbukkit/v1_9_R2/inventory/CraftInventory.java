// Stand-in for the CraftBukkit type org.bukkit.craftbukkit.v1_9_R2.inventory.CraftInventory (a plain replacement written from its callers, see README).
package org.bukkit.craftbukkit.v1_9_R2.inventory;

import java.util.HashMap;

import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/** Slots of items: a chest-like menu inventory or a player's own (36 slots). */
public class CraftInventory implements PlayerInventory {
    /**
     * Every item stacks to 64 here. The real inventory uses each material's own limit, such as 16
     * for snowballs, so addItem here can fill slots beyond what the game allows.
     */
    private static final int MAX_STACK = 64;

    private final ItemStack[] items;
    private final String title;
    private final InventoryType type;

    public CraftInventory(int size, String title, InventoryType type) {
        this.items = new ItemStack[size];
        this.title = title;
        this.type = type;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public InventoryType getType() {
        return type;
    }

    @Override
    public int getSize() {
        return items.length;
    }

    @Override
    public synchronized ItemStack[] getContents() {
        ItemStack[] copy = new ItemStack[items.length];
        for (int i = 0; i < items.length; i++) {
            copy[i] = items[i] == null ? null : items[i].clone();
        }
        return copy;
    }

    /**
     * A copy is returned, so changing the result leaves the slot as it was. The real inventory
     * returns a mirror whose changes write through to the slot.
     */
    @Override
    public synchronized ItemStack getItem(int index) {
        return items[index] == null ? null : items[index].clone();
    }

    @Override
    public synchronized void setItem(int index, ItemStack item) {
        items[index] = item == null ? null : item.clone();
    }

    @Override
    public synchronized int firstEmpty() {
        for (int i = 0; i < items.length; i++) {
            if (items[i] == null) {
                return i;
            }
        }
        return -1;
    }

    /** Adds to similar stacks up to 64, then to empty slots; returns what did not fit, by argument index. */
    @Override
    public synchronized HashMap<Integer, ItemStack> addItem(ItemStack... add) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int n = 0; n < add.length; n++) {
            int amount = add[n].getAmount();
            for (int i = 0; i < items.length && amount > 0; i++) {
                if (items[i] != null && items[i].isSimilar(add[n]) && items[i].getAmount() < MAX_STACK) {
                    int moved = Math.min(amount, MAX_STACK - items[i].getAmount());
                    items[i].setAmount(items[i].getAmount() + moved);
                    amount -= moved;
                }
            }
            for (int i = 0; i < items.length && amount > 0; i++) {
                if (items[i] == null) {
                    items[i] = add[n].clone();
                    items[i].setAmount(Math.min(amount, MAX_STACK));
                    amount -= items[i].getAmount();
                }
            }
            if (amount > 0) {
                ItemStack rest = add[n].clone();
                rest.setAmount(amount);
                left.put(n, rest);
            }
        }
        return left;
    }

    /** Takes the amounts of similar items out; returns what could not be found, by argument index. */
    @Override
    public synchronized HashMap<Integer, ItemStack> removeItem(ItemStack... remove) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int n = 0; n < remove.length; n++) {
            int amount = remove[n].getAmount();
            for (int i = 0; i < items.length && amount > 0; i++) {
                if (items[i] != null && items[i].isSimilar(remove[n])) {
                    int taken = Math.min(amount, items[i].getAmount());
                    items[i].setAmount(items[i].getAmount() - taken);
                    amount -= taken;
                    if (items[i].getAmount() <= 0) {
                        items[i] = null;
                    }
                }
            }
            if (amount > 0) {
                ItemStack rest = remove[n].clone();
                rest.setAmount(amount);
                left.put(n, rest);
            }
        }
        return left;
    }
}
