package com.jallazo.spigot.lib.placeholders.replacers;

import com.jallazo.spigot.lib.params.Params;
import com.jallazo.spigot.lib.time.TimeType;

/**
 * Replaces placeholders relating to the {@link TimeType} parameter passed to
 * {@link #replace(String, Object...)}.
 */
public class TimeTypeReplacer extends BasePlaceholderReplacer {

	public TimeTypeReplacer() {
		super("time_type", true, true);
	}
	
	@Override
	public String handleReplace(String original, Params params) {
		// Check if optional TimeType parameter was given
		if (params.hasRequiredParams(TimeType.class)) {
			TimeType parameter = params.getParam(TimeType.class);
			
			original = strReplace(original, "milliseconds", parameter.millisecondsUntil());
			original = strReplace(original, "seconds", parameter.secondsUntil());
		}
		
		// Enumerate TimeType options and replace placeholders
		for (TimeType timeType : TimeType.values()) {			
			original = strReplace(original, "milliseconds_" + timeType.toString().toLowerCase(), 
					timeType.millisecondsUntil());
			
			original = strReplace(original, "seconds_" + timeType.toString().toLowerCase(),
					timeType.secondsUntil());
		}
		
		return original;
	}
    
}
