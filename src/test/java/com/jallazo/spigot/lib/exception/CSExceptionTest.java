/*
 * Checks that CSException takes its message from a wrapped cause, and has no cause when built from
 * a message alone.
 */
package com.jallazo.spigot.lib.exception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

/**
 * The library's exceptions: their message and the cause they wrap.
 */
public class CSExceptionTest {

	@Test
	public void aWrappedExceptionKeepsItsMessageAndIsTheOnlyCause() {
		// The '%' in the message checks that it is kept literally rather than used as a format.
		IllegalStateException percent = new IllegalStateException("Disk 100% full");
		CSException wrapped = new CSException(percent);
		assertEquals("Disk 100% full", wrapped.getMessage());
		assertSame(percent, wrapped.getCause());
		// A cause without a message leaves the wrapper's message null too.
		assertNull(new CSException(new NullPointerException()).getMessage());

		// a cause-chain walk ends
		assertNull(new CSException("Unable to load").getCause());
		// ActionException takes a format, a flag and arguments, yet still has no cause.
		assertNull(new ActionException("Unable to run the %s task", false, "delay").getCause());
	}
}
