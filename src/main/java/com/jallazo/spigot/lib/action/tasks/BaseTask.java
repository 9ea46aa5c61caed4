/*
 * Shared base for the action tasks. It holds the task id, the raw configured value and a set of
 * required parameter names. Subclasses pass their id to a constructor, getTask fills in the value
 * through setValue, and runTask reads it through getValue(Params), which runs the registry's
 * replacer over the raw value.
 */
package com.jallazo.spigot.lib.action.tasks;

import com.jallazo.spigot.lib.CSRegistry;
import com.jallazo.spigot.lib.action.ActionTask;
import com.jallazo.spigot.lib.params.Params;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public abstract class BaseTask implements ActionTask {

	private String id;
	private String value;
	private Set<String> params;

	public BaseTask(String id) {
		this.id = id;
		this.params = new HashSet<>();
	}

	public BaseTask(String id, List<Class<?>> params) {
		this.id = id;
		// Classes are stored by their canonical name, so this set holds the same kind of strings
		// as the varargs constructor does.
		this.params = params.stream().map(c -> c.getCanonicalName()).collect(Collectors.toSet());
	}

	public BaseTask(String id, String... params) {
		this.id = id;
		this.params = new HashSet<>(Arrays.asList(params));
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public Set<String> getRequiredParams() {
		// This is the live set, so anything added later with addRequiredParam shows up here.
		return params;
	}
	
	public void addRequiredParam(String key) {
		params.add(key);
	}

	@Override
	public String getValue() {
		return value;
	}

	public String getValue(Params params) {
		return CSRegistry.registry().replacer().replace(value, params);
	}

	public void setValue(String value) {
		this.value = value;
	}

}
