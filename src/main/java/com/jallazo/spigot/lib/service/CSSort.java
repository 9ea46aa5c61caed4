package com.jallazo.spigot.lib.service;

import java.util.Comparator;

import org.bukkit.entity.Player;

/**
 * Shared orderings.
 */
public class CSSort {

	/**
	 * Highest priority (lowest number) first.
	 */
	public static <T extends Priority> Comparator<T> priority() {
		return (first, second) -> Integer.compare(first.getPriority(), second.getPriority());
	}

	/**
	 * By player name, ignoring case.
	 */
	public static Comparator<? super Player> playerName() {
		return (first, second) -> String.CASE_INSENSITIVE_ORDER.compare(first.getName(), second.getName());
	}
}
