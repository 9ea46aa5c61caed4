package com.jallazo.spigot.lib.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jallazo.spigot.lib.action.TaskStatus;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * A lower number ranks higher: an action's ABORT outranks STOP and CONTINUE.
 */
public class PriorityTest {

	@Test
	public void lowerNumberRanksHigher() {
		assertTrue(TaskStatus.ABORT.isHigherPriorityThan(TaskStatus.CONTINUE));
		assertFalse(TaskStatus.CONTINUE.isHigherPriorityThan(TaskStatus.STOP));
		assertFalse(TaskStatus.STOP.isHigherPriorityThan(TaskStatus.STOP));
		assertTrue(TaskStatus.CONTINUE.isHigherPriorityThan(null));

		List<TaskStatus> sorted = Arrays.asList(TaskStatus.CONTINUE, TaskStatus.ABORT, TaskStatus.STOP);
		sorted.sort(CSSort.priority());
		assertEquals(Arrays.asList(TaskStatus.ABORT, TaskStatus.STOP, TaskStatus.CONTINUE), sorted);
	}
}
