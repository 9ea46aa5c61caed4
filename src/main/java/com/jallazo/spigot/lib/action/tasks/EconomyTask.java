/*
 * Shared base for tasks that act on an economy hook. initializeTask splits the resolved value
 * "hookId|amount", looks up the hook through the registry, parses the amount and validates both.
 * It stores them in instance fields that subclasses read through getEconomy and getAmount, so it
 * must run before those getters. Any bad part ends in ActionException.
 */
package com.jallazo.spigot.lib.action.tasks;

import com.jallazo.spigot.lib.CSRegistry;
import com.jallazo.spigot.lib.exception.ActionException;
import com.jallazo.spigot.lib.hook.hooks.EconomyHook;
import com.jallazo.spigot.lib.params.Params;

import lombok.SneakyThrows;

public abstract class EconomyTask extends OfflinePlayerTask {

	private EconomyHook economy;
	private double amount;

	public EconomyTask(String id) {
		super(id);
	}

	@SneakyThrows
	protected void initializeTask(Params params) {
		String value = getValue(params);

		// For example, "main|25.5" selects hook "main" with amount 25.5, while "main|0" or
		// "main|-1" fail because the amount must be above zero.
		String[] values = value.split("\\|");
		if (values.length != 2) {
			throw new ActionException(
					"Unable to run the %s task as the value '%s' doesn't match the required format", true,
					getId(), value);
		}
		
		try {
			economy = CSRegistry.registry().hooks().getEconomy(values[0]);
			amount = Double.parseDouble(values[1]);
			if (amount <= 0) {
				throw new NumberFormatException();
			}
		} catch (NumberFormatException e) {
			throw new ActionException("Unable to run the %s task as '%s' must be a number greater than zero",
					true, getId(), values[1]);
		} catch (IllegalArgumentException e) {
			throw new ActionException(e.getMessage(), true);
		}
		
		// This runs after the try block, to catch a lookup that returns null instead of throwing.
		if (economy == null) {
			throw new ActionException(
					"Unable to run the %s task as there is no economy hook with the identifier %s",
					true, getId(), values[0]);
		}
		// A hook that exists is still rejected until its economy reports that it is set up.
		if (!economy.isEconomySetup()) {
			throw new ActionException(
					"Unable to run the %s task as the economy is not setup for the %s hook",
					true, getId(), values[0]);
		}
	}
	
	
	protected EconomyHook getEconomy() {
		return economy;
	}
	
	protected double getAmount() {
		return amount;
	}

}
