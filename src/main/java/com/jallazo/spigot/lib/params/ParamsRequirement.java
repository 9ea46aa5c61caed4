package com.jallazo.spigot.lib.params;

import java.util.Set;

/**
 * findReplacers calls isEmpty() on this set directly, so return an empty set, never null.
 */
public interface ParamsRequirement {
	
	/**
	 * Gets the Params required by this object for it to function. If no parameters need to be found, an empty set must be used. 
	 * @return The required Params.
	 */
	public Set<String> getRequiredParams();
	
}
