/*
 * A replacer that does nothing: it reports no placeholders or replacers and hands every input back
 * unchanged, so it can stand wherever a CSReplacer is needed but no replacement should happen.
 */
package com.jallazo.spigot.lib.placeholders;

import com.jallazo.spigot.lib.params.Params;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EmptyReplacer implements CSReplacer {

	@Override
	public Set<String> findPlaceholders(String text) {
		return new HashSet<>();
	}

	@Override
	public List<PlaceholderReplacer> findReplacers(String text, Params params) {
		return new ArrayList<>();
	}

	@Override
	public String colorize(String text) {
		return text;
	}
	
	@Override
	public String replace(String text) {
		return text;
	}

	@Override
	public String replace(String text, boolean warn) {
		return text;
	}

	@Override
	public String replace(String text, Params params) {
		return text;
	}

	@Override
	public String replace(String text, boolean warn, Params params) {
		return text;
	}

	@Override
	public String replace(PlaceholderString string, boolean warn, Params params) {
		// Unlike the String overloads, this reads from its argument, so the PlaceholderString must
		// not be null; its raw text comes back with nothing replaced.
		return string.getRaw();
	}

	@Override
	public List<String> replace(List<String> texts) {
		// The caller's own list is returned, not a copy.
		return texts;
	}

	@Override
	public List<String> replace(List<String> texts, boolean warn) {
		return texts;
	}

	@Override
	public List<String> replace(List<String> texts, Params params) {
		return texts;
	}

	@Override
	public List<String> replace(List<String> texts, boolean warn, Params params) {
		return texts;
	}
	
}
