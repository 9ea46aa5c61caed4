package com.jallazo.spigot.lib.service;

/**
 * An object ranked by a number: the lower the number, the higher the priority.
 */
public interface Priority {

	int getPriority();

	/**
	 * True when this ranks strictly above the other, or when there is no other.
	 */
	default boolean isHigherPriorityThan(Priority other) {
		return other == null || getPriority() < other.getPriority();
	}
}
