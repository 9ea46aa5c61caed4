package com.jallazo.spigot.lib.events;

import com.jallazo.spigot.lib.item.Item;

import org.bukkit.inventory.ItemStack;

/**
 * Called when an {@link ItemStack} has been turned into an {@link Item}. Listeners may swap the
 * item that the conversion returns.
 *
 * @param <T> - the item type
 */
public class CSItemStackToItemEvent<T extends Item> extends CSEvent {

	/** The item made from the stack. */
	private T item;

	/** The stack the item was made from. */
	private ItemStack source;

	/**
	 * Creates the event instance.
	 *
	 * @param item - the item made from the stack
	 * @param source - the stack the item was made from
	 */
	public CSItemStackToItemEvent(T item, ItemStack source) {
		super();
		this.item = item;
		this.source = source;
	}

	/**
	 * @return the item the conversion returns
	 */
	public T getItem() {
		return this.item;
	}

	/**
	 * @param item - the item the conversion returns instead
	 */
	public void setItem(T item) {
		this.item = item;
	}

	/**
	 * @return the stack the item was made from
	 */
	public ItemStack getSource() {
		return this.source;
	}

}
