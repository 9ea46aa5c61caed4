/*
 * Builds ConfigEntry implementations as anonymous classes and checks the typed getters. With no
 * value and no default, each getter returns false or zero; an Integer value is converted for the
 * double and long getters.
 */
package com.jallazo.spigot.lib.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

/**
 * A setting's typed getters, with and without a default value.
 */
public class ConfigEntryTest {

	@Test
	public void gettersGiveFalseOrZeroWithoutValueOrDefault() {
		// Value and default are both null, so the getters must fall back to false or zero instead
		// of failing on unboxing.
		DefaultConfigEntry entry = new DefaultConfigEntry() {
			public String getId() { return "missing"; }
			public Object getValue() { return null; }
			public Class<?> getValueClass() { return Object.class; }
			public Object getDefaultValue() { return null; }
		};

		assertFalse(entry.getBooleanValue());
		assertEquals(0, entry.getShortValue());
		assertEquals(0, entry.getIntValue());
		assertEquals(0.0, entry.getDoubleValue(), 0.0);
		assertEquals(0L, entry.getLongValue());
	}

	@Test
	public void aStoredWholeNumberIsConvertedForTheDoubleAndLongGetters() {
		ConfigEntry entry = new ConfigEntry() {
			public String getId() { return "timeout"; }
			// Stored as an Integer, so getDoubleValue and getLongValue must convert 60000 rather
			// than cast it.
			public Object getValue() { return 60000; }
			public Class<?> getValueClass() { return Integer.class; }
		};

		assertEquals(60000.0, entry.getDoubleValue(), 0.0);
		assertEquals(60000L, entry.getLongValue());
	}
}
