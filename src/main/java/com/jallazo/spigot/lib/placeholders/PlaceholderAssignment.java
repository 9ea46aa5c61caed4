package com.jallazo.spigot.lib.placeholders;

import com.jallazo.spigot.lib.CSRegistry;
import com.jallazo.spigot.lib.params.Params;
import com.jallazo.spigot.lib.service.Enableable;
import com.jallazo.spigot.lib.service.Identifiable;

/**
 * A conditional placeholder identified by id; subclasses decide whether the resolved value holds.
 */
public abstract class PlaceholderAssignment implements Identifiable<String>, Enableable {

	private String id;
	private boolean enabled;
	
	public PlaceholderAssignment(String id, boolean enabled) {
		this.id = id;
		this.enabled = enabled;
	}
	
	@Override
	public String getId() {
		return id;
	}
	
	@Override
	public boolean isEnabled() {
		return enabled;
	}
	
	/**
	 * Gets the handler for the placeholder assignment. The handler accepts three parameters:
	 * <ul>
	 * 		<li>
	 * 			The original string for the program, which is the string the 
	 * 			placeholder was used in.
	 * 		</li>
	 * 		<li>
	 * 			The raw placeholder which was used for the current assignment, which is searched by the PlaceholderReplacer.
	 * 		</li>
	 * 		<li>
	 * 			The values which are found for the placeholder.
	 * 		</li>
	 * </ul>
	 * <p>
	 * If the assignment holds, the raw placeholder is removed from the string and the remaining placeholders are replaced.
	 * Otherwise the original string is returned.
	 * </p>
	 * @param params The {@link Params} which are being used for the current replacement.
	 * @return The handler to run for the assignment, which accepts the original string, raw placeholder and placeholder values and returns the modified string.
	 */
	public PlaceholderValue getValue(Params params) {
		// The value's placeholders are replaced before the test. If the test passes, the raw
		// placeholder is removed and the rest of the string is replaced with the same params.
		// Otherwise the string is returned untouched, placeholders included.
		return (string, raw, value) -> {
			boolean valid = handleAssignment(CSRegistry.registry().replacer().replace(value, params), params);
			
			if(valid) {
				string = string.replace(raw, "");
				string = CSRegistry.registry().replacer().replace(string, params);
			}
			
			return string;
		};
	}
	
	/* Implemented methods */
	
	/**
	 * Handles the assignment of the value and determines if the string is valid. 
	 * This method is called after the placeholders in the value have been replaced.
	 * @param value The value to be tested for true or false.
	 * @param params The params being used for the current replacement.
	 * @return True if the value is true, or false if the value is false.
	 */
	protected abstract boolean handleAssignment(String value, Params params);
	
}
