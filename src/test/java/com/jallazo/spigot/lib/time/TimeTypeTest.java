/*
 * Checks that each TimeType's delay to its next unit start lies above zero and at most one full
 * unit, and that DAILY's matches the next local midnight to within 100 ms.
 */
package com.jallazo.spigot.lib.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;

/**
 * The timers' first delays: up to the next start of their unit in local time.
 */
public class TimeTypeTest {

	@Test
	public void delaysRunToTheNextLocalStartOfTheUnit() {
		for (TimeType type : TimeType.values()) {
			long until = type.millisecondsUntil();
			// Zero fails the check, while a delay of exactly one full unit passes.
			assertTrue(type + " " + until, until > 0 && until <= type.getDuration());
		}

		// Tomorrow with the clock set to 00:00:00.000 in the default time zone is the next local
		// midnight; the 100 ms tolerance covers the time between the two clock reads.
		Calendar midnight = Calendar.getInstance();
		midnight.add(Calendar.DAY_OF_MONTH, 1);
		midnight.set(Calendar.HOUR_OF_DAY, 0);
		midnight.set(Calendar.MINUTE, 0);
		midnight.set(Calendar.SECOND, 0);
		midnight.set(Calendar.MILLISECOND, 0);
		assertEquals(midnight.getTimeInMillis() - System.currentTimeMillis(), TimeType.DAILY.millisecondsUntil(), 100);
	}

}
