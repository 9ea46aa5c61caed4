package com.jallazo.spigot.lib.placeholders;

import com.jallazo.spigot.lib.params.Params;

import java.util.List;
import java.util.Set;

/**
 * Main interface which deals with the replacing of placeholders added by the {@link PlaceholderReplacer} objects.
 *
 */
public interface CSReplacer {
	
	/**
	 * Finds placeholders in the given text.
	 * @param text The text to find placeholders in.
	 * @return The placeholders found in the text.
	 */
	public Set<String> findPlaceholders(String text);
	
	/**
	 * Finds and collects the correct replacers for the given text, based on either text prefix or key placeholders found in the text.
	 * @param text The text to find uses for PlaceholderReplacers.
	 * @param params The params used to check the replacers' requirements.
	 * @return The placeholder replacers which match the given text.
	 */
	public List<PlaceholderReplacer> findReplacers(String text, Params params);
	
	/**
	 * Checks if the text has placeholders based on the replacer.
	 * @param text The text to check.
	 * @return If the text has placeholders or not.
	 */
	public default boolean hasPlaceholders(String text) {
		// Relies on findPlaceholders alone, so EmptyReplacer always reports false, and
		// BaseReplacer reports false for null or empty text.
		return findPlaceholders(text).size() > 0;
	}
	
	/**
	 * Colorizes the provided string. Will also colorize Hex Codes based on the server version.
	 * <p>
	 * Common color codes include '&amp;' and '§'.
	 * </p>
	 * 
	 * @param text The string to be used.
	 * @return The given string with all color codes translated.
	 * 
	 */
	public String colorize(String text);
	
	/**
	 * Replaces placeholders in the given text. The method will replace any placeholders which it has replacements for, and will return the text with any placeholders it can't find.
	 * @param text The text to replace placeholders in.
	 * @return The formatted text.
	 */
	public String replace(String text);
	
	/**
	 * Replaces placeholders in the given text. The method will replace any placeholders which it has replacements for, and will return the text with any placeholders it can't find.
	 * @param text The text to replace placeholders in.
	 * @param warn If true, warnings will be printed. If false, or if warnings are disabled, warnings will not be printed.
	 * @return The formatted text.
	 */
	public String replace(String text, boolean warn);

	/**
	 * Replaces placeholders in the given text. The method will replace any placeholders which it has replacements for, and will return the text with any placeholders it can't find.
	 * @param text The text to replace placeholders in.
	 * @param params The params to use during the replacement.
	 * @return The formatted text.
	 */
	public String replace(String text, Params params);

	/**
	 * Replaces placeholders in the given text. The method will replace any placeholders which it has replacements for, and will return the text with any placeholders it can't find.
	 * @param text The text to replace placeholders in.
	 * @param warn If true, warnings will be printed. If false, or if warnings are disabled, warnings will not be printed.
	 * @param params The params to use during the replacement.
	 * @return The formatted text.
	 */
	public String replace(String text, boolean warn, Params params);
	
	/**
	 * Replaces placeholders in the given text. The method will replace any placeholders which it has replacements for, and will return the text with any placeholders it can't find.
	 * @param text The text to replace placeholders in.
	 * @param params The params to use during the replacement.
	 * @return The formatted text.
	 */
	public default String replace(PlaceholderString text, Params params) {
		// Warnings default to on, like the String overloads. They print only when the
		// implementation has warnings enabled.
		return replace(text, true, params);
	}
	
	/**
	 * Replaces placeholders in the given text. The method will replace any placeholders which it has replacements for, and will return the text with any placeholders it can't find.
	 * @param text The text to replace placeholders in.
	 * @param warn If true, warnings will be printed. If false, or if warnings are disabled, warnings will not be printed.
	 * @param params The params to use during the replacement.
	 * @return The formatted text.
	 */
	public String replace(PlaceholderString text, boolean warn, Params params);
	
	/**
	 * Replaces placeholders in the given list.
	 * @param texts The list to replace placeholders in.
	 * @return The formatted list.
	 */
	public List<String> replace(List<String> texts);
	
	/**
	 * Replaces placeholders in the given list.
	 * @param texts The list to replace placeholders in.
	 * @param warn If true, warnings will be printed. If false, or if warnings are disabled, warnings will not be printed.
	 * @return The formatted list.
	 */
	public List<String> replace(List<String> texts, boolean warn);

	/**
	 * Replaces placeholders in the given list based on the given parameters.
	 * @param texts The list to replace placeholders in.
	 * @param params The params to use during the replacement.
	 * @return The formatted list.
	 */
	public List<String> replace(List<String> texts, Params params);

	/**
	 * Replaces placeholders in the given list based on the given parameters.
	 * @param texts The list to replace placeholders in.
	 * @param warn If true, warnings will be printed. If false, or if warnings are disabled, warnings will not be printed.
	 * @param params The params to use during the replacement.
	 * @return The formatted list.
	 */
	public List<String> replace(List<String> texts, boolean warn, Params params);
	
}
