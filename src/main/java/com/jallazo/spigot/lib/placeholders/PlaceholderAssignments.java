/*
 * Holds the placeholder assignments and saves the given config file after each reload, falling
 * back to three default assignments when none is enabled.
 */
package com.jallazo.spigot.lib.placeholders;

import com.jallazo.spigot.lib.file.ConfigFile;
import com.jallazo.spigot.lib.placeholders.assignments.MenuAssignment;
import com.jallazo.spigot.lib.placeholders.assignments.OnlinePlayerAssignment;
import com.jallazo.spigot.lib.placeholders.assignments.PlayerAssignment;
import com.jallazo.spigot.lib.service.CSService;
import com.jallazo.spigot.lib.service.Reloadable;

import java.util.Arrays;
import java.util.List;

public class PlaceholderAssignments extends CSService<String, PlaceholderAssignment> implements Reloadable {

	private ConfigFile<?> file;
	
	/**
	 * Defaults used when nothing is enabled yet, as on the first reload run from the constructor.
	 */
	private final List<PlaceholderAssignment> ALL = Arrays.asList(
			new MenuAssignment(),
			new OnlinePlayerAssignment(),
			new PlayerAssignment()
	);
	
	public PlaceholderAssignments(ConfigFile<?> file) {
		super("placeholder-assignments");
		// Must be set before reload runs, since reload saves this file.
		this.file = file;
		reload();
	}

	/* Implemented Methods */
	
	@Override
	public boolean reload() {
		List<PlaceholderAssignment> assignments = getAllEnabled();
		
		// Re-registers the assignments already enabled, so a later reload keeps the current set;
		// only an empty result falls back to the defaults.
		register(!assignments.isEmpty() ? assignments : ALL);
		
		file.saveContents();
		return true;
	}
	
	@Override
	protected String getHeaderMessage() {
		return "Loading Placeholder Assignments";
	}

	@Override
	protected String getRegisterMessage(PlaceholderAssignment t) {
		return String.format("Registered placeholder assignment with the id '%s'", t.getId());
	}

}
