package com.jallazo.spigot.lib.placeholders;

import com.jallazo.spigot.lib.CSRegistry;
import com.jallazo.spigot.lib.compatibility.CompatibilityVersion;
import com.jallazo.spigot.lib.file.ConfigFile;
import com.jallazo.spigot.lib.file.FilePath;
import com.jallazo.spigot.lib.file.files.YamlFile;
import com.jallazo.spigot.lib.params.Params;
import com.jallazo.spigot.lib.placeholders.replacers.AssertReplacer;
import com.jallazo.spigot.lib.placeholders.replacers.AssignmentReplacer;
import com.jallazo.spigot.lib.placeholders.replacers.CSAPIReplacer;
import com.jallazo.spigot.lib.placeholders.replacers.CalculateReplacer;
import com.jallazo.spigot.lib.placeholders.replacers.CommandReplacer;
import com.jallazo.spigot.lib.placeholders.replacers.EntityReplacer;
import com.jallazo.spigot.lib.placeholders.replacers.ExternalPlaceholderReplacer;
import com.jallazo.spigot.lib.placeholders.replacers.LocaleReplacer;
import com.jallazo.spigot.lib.placeholders.replacers.MenuItemReplacer;
import com.jallazo.spigot.lib.placeholders.replacers.OfflinePlayerBedReplacer;
import com.jallazo.spigot.lib.placeholders.replacers.OfflinePlayerReplacer;
import com.jallazo.spigot.lib.placeholders.replacers.PlayerBedReplacer;
import com.jallazo.spigot.lib.placeholders.replacers.PlayerMenuReplacer;
import com.jallazo.spigot.lib.placeholders.replacers.PlayerReplacer;
import com.jallazo.spigot.lib.placeholders.replacers.PluginCommandReplacer;
import com.jallazo.spigot.lib.placeholders.replacers.PluginConnectionReplacer;
import com.jallazo.spigot.lib.placeholders.replacers.PluginPermissionReplacer;
import com.jallazo.spigot.lib.placeholders.replacers.PluginReplacer;
import com.jallazo.spigot.lib.placeholders.replacers.RandomReplacer;
import com.jallazo.spigot.lib.placeholders.replacers.ServerReplacer;
import com.jallazo.spigot.lib.placeholders.replacers.TimeTypeReplacer;
import com.jallazo.spigot.lib.placeholders.replacers.WildcardReplacer;
import com.jallazo.spigot.lib.placeholders.replacers.WorldReplacer;
import com.jallazo.spigot.lib.plugin.CSPlugin;
import com.jallazo.spigot.lib.service.CSSort;
import com.jallazo.spigot.lib.service.FileService;
import com.jallazo.spigot.lib.service.Reloadable;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;

/**
 * Loads settings from placeholders.yml and registers every optional replacer the file does not
 * disable. Replacers in REQUIRED can never be disabled.
 */
public class BaseReplacer extends FileService<String, PlaceholderReplacer> implements CSReplacer, Reloadable {

	/**
	 * Three forms, and a space ends any match: a nested assignment such as "%a=%b%%" matched as
	 * one placeholder, a plain "%name%", and a brace form such as "{name}".
	 */
	private final Pattern PLACEHOLDER_PATTERN = Pattern.compile("%[^ %]+=(%[^ %]+%)%|%[^ %]+%|\\{[^ ]+\\}");
	/**
	 * Matches a '#' followed by six hex digits, such as "#ff00aa".
	 */
	private final Pattern HEX_CODE_PATTERN = Pattern.compile("(#[0-9a-fA-F]{6})");
	
	private Set<String> disabledReplacers = new HashSet<>();
	
	private PlaceholderAssignments assignments;
	private PlaceholderFormatters formatters;
	
	private boolean showWarnings;
	private long warningDelay = 10 * 1000L;
	
	/**
	 * Zero means the first warning is never held back by the delay.
	 */
	private long lastWarned = 0l;
	
	private List<String> ignored = new ArrayList<>();
	
	/**
	 * Registration order; findReplacers re-sorts by priority before use.
	 */
	private final List<PlaceholderReplacer> OPTIONAL = Arrays.asList(
			new AssertReplacer(),
			new AssignmentReplacer(),
			new CalculateReplacer(),
			new CommandReplacer(),
			new EntityReplacer(),
			new LocaleReplacer(),
			new MenuItemReplacer(),
			new OfflinePlayerReplacer(),
			new OfflinePlayerBedReplacer(),
			new PlayerReplacer(),
			new PlayerMenuReplacer(),
			new PlayerBedReplacer(),
			new PluginCommandReplacer(),
			new PluginPermissionReplacer(),
			new PluginReplacer(),
			new PluginConnectionReplacer(),
			new RandomReplacer(),
			new ServerReplacer(),
			new TimeTypeReplacer(),
			new WildcardReplacer(),
			new WorldReplacer()
	);
	
	/**
	 * Ids in this list are kept out of disabledReplacers even when the file sets them to false.
	 */
	private final List<PlaceholderReplacer> REQUIRED = Arrays.asList(
			new CSAPIReplacer(),
			new PluginConnectionReplacer()
	);
	
	public BaseReplacer() {
		super("placeholder-replacer", CSRegistry.registry().getDataFolder(), "placeholders.yml");
		// Runs during construction, so settings and replacers are loaded once the constructor
		// returns.
		reload();
	}

	@Override
	public boolean reload() {
		parse(false);
		
		// Only existing instances are reloaded here. On the first run they are null and are built
		// by the calls below, and PlaceholderAssignments reloads itself in its constructor.
		if(assignments != null) assignments().reload();
		if(formatters != null) formatters().reload();
		
		assignments();
		formatters();
		
		return true;
	}

	@Override
	public void parseFromFile(String id, ConfigFile<?> file) {
		// Defaults: warnings off, a 10,000 ms delay between warnings and no ignored placeholders.
		showWarnings = file.getBoolean(FilePath.build(id, "warnings", "enabled"), false);
		warningDelay = file.getLong(FilePath.build(id, "warnings", "delay"), 10 * 1000L);
		ignored = file.getStringList(FilePath.build(id, "warnings", "ignored"), new ArrayList<>());
		
		Set<String> replacers = file.getKeys(FilePath.build(id, "replacers"));
		
		if(replacers == null || replacers.isEmpty()) {
			logger().warn("No replacer entries found in the %s file", getFilename());
			// Default entries are generated only for YAML files; other formats return here and
			// register nothing.
			if(!(file instanceof YamlFile)) return;
			
			logger().info("Generating entries for all default replacers in the %s file", getFilename());
			
			for(PlaceholderReplacer replacer : OPTIONAL) {
				// Every optional replacer is written as enabled under its lower-cased id.
				file.set(FilePath.build(id, "replacers", replacer.getId().toLowerCase()), true);
			}
			
			file.saveContents();
			replacers = file.getKeys(FilePath.build(id, "replacers"));
		}
		
		// Only ids listed in the file can be disabled: an id counts as disabled when its value is
		// not true and it matches no REQUIRED id, ignoring case.
		disabledReplacers = replacers.parallelStream()
				.filter(replacer -> {
					return !file.getBoolean(FilePath.build(id, "replacers", replacer))
							&& !REQUIRED.stream().filter(replace -> replace.getId().equalsIgnoreCase(replacer)).findAny().isPresent();
				})
				.collect(Collectors.toSet());
		
		// Each call goes through register(), which drops disabled ids.
		OPTIONAL.forEach(replacer -> register(replacer));
		REQUIRED.forEach(replacer -> register(replacer));
	}
	
	@Override
	protected String getHeaderMessage() {
		return "Loading Placeholders";
	}
	
	@Override
	public String getRegisterMessage(PlaceholderReplacer t) {
		return String.format("Registered placeholder with the '%s' prefix", t.getId());
	}
	
	@Override
	public void register(PlaceholderReplacer replacer) {
		if(replacer == null) return;
		
		// Ids are compared ignoring case, matching how the file is read.
		if(disabledReplacers.stream().anyMatch(string -> string.equalsIgnoreCase(replacer.getId()))) {
			logger().warn("Attempted to register the replacer %s, but it is disabled in the %s", replacer.getId(), getFilename());
			return;
		}
		
		super.register(replacer);
	}
	
	@SuppressWarnings("unused")
	public boolean registerPluginExpansion(CSPlugin plugin) {
		// "My Plugin" becomes "myplugin"; it matches enabled external replacers whose id starts
		// with "myplugin_", compared up to the first underscore.
		String pluginName = plugin.getName().replace(" ", "").toLowerCase();
		
		List<ExternalPlaceholderReplacer<?>> replacers = CSRegistry.registry().replacer().getAllEnabled()
				.stream()
				.filter(replace -> {
					if(replace instanceof ExternalPlaceholderReplacer) {
						return pluginName.contentEquals(replace.getId().split("_")[0].toLowerCase());
					}
					
					return false;
				})
				.map(replace -> (ExternalPlaceholderReplacer<?>) replace)
				.collect(Collectors.toList());
		
		// Returns false and registers nothing when no matching replacer exists.
		if(replacers.isEmpty()) return false;
		
		// Wraps every matched replacer in one expansion named after the plugin.
		ExternalPlaceholderReplacer replacer = new ExternalPlaceholderReplacer(plugin, pluginName, true, true) {

			private final List<ExternalPlaceholderReplacer<?>> REPLACERS = replacers;
			
			@Override
			public Set<String> findKeys() {
				// An expansion that is not searching reports no keys.
				if(!isSearching()) return new HashSet<>();
				return REPLACERS.stream()
						.flatMap(replacer -> {
							return replacer.findPlaceholders()
									.stream()
									.map(key -> replacer.getPrefix() + "_" + key);
						})
						.collect(Collectors.toSet());
			}

			@Override
			public String handleReplace(String text, Params params) {
				for(int i = 0; i < REPLACERS.size(); i++) {
					ExternalPlaceholderReplacer replacer = REPLACERS.get(i);
					// Replacers run in list order, each on the previous output, and only when the
					// params meet that replacer's requirements.
					if(params.hasRequiredParams(replacer)) text = replacer.handleReplace(text, params);
				}
				
				return text;
			}
			
		};
		
		register(replacer);
		return replacer.registerExternalExpansions();
	}
	
	/* Implemented Methods */

	@Override
	public Set<String> findPlaceholders(String text) {
		Set<String> holders = new HashSet<>();
		// Results go into a set, so a placeholder used twice is reported once.
		if(text == null || text.isEmpty()) return holders;
		
		Matcher matcher = PLACEHOLDER_PATTERN.matcher(text);
		
		while (matcher.find()) {
			holders.add(matcher.group());
		}
		
		return holders;
	}
	
	@Override
	public List<PlaceholderReplacer> findReplacers(String text, Params params) {
		if(text == null || text.isEmpty()) return new ArrayList<>(); 
		
		return super.getAllEnabled()
				.stream()
				.filter(replacer -> {
					// A replacer with a non-empty prefix is kept only if the text contains '%'
					// followed by that prefix, such as "%player". An empty prefix always passes.
					if(!replacer.getPrefix().isEmpty() && !text.contains("%" + replacer.getPrefix())) return false;
					// Params are checked only for replacers that need some or are dynamic; for
					// those, null params exclude the replacer.
					if(!replacer.getRequiredParams().isEmpty() || replacer.isDynamic()) {
						if(	params == null || !params.hasRequiredParams(replacer)) return false;
					}
					
					return true;
				})
				.sorted(CSSort.priority())
				.collect(Collectors.toList());
	}
	
	/**
	 * Colorizes the provided string, translating both '&amp;' and '§' color codes. Will also colorize Hex Codes based on the server version.
	 * 
	 * @param text The string to be used.
	 * @return The given string with all color codes translated.
	 * 
	 */
	@Override
	public String colorize(String text) {
		if(text == null) return null;
		
		// The '§' pass lower-cases the code letter of existing section codes, and the '&' pass
		// then converts '&' codes.
		text = ChatColor.translateAlternateColorCodes('§', text);
		text = ChatColor.translateAlternateColorCodes('&', text);
		
		//Hex codes are only parsed from 1.16.1 onwards
		if(!CompatibilityVersion.current().atLeast(CompatibilityVersion.v1_16_R1)) return text;
		
		// The matcher scans the unmodified text while the edits go to a separate string, so match
		// positions are never shifted.
		Matcher matcher = HEX_CODE_PATTERN.matcher(text);
		String replaced = text;
		
		while (matcher.find()) {
			// groupCount() is 1, so only group 0, the whole match, is used. replace() swaps every
			// occurrence, so a repeated code is already gone when it matches again.
			for(int i = 0; i < matcher.groupCount(); i++) {
				String code = matcher.group(i);
				replaced = replaced.replace(code, net.md_5.bungee.api.ChatColor.of(code).toString());
			}
		}
		
		return replaced;
	}
	
	/**
	 * Replaces placeholders in the given text. The method will replace any placeholders which it has parameters for, and will return the text with any placeholders it can't find.
	 * @param text The text to replace placeholders in.
	 * @return The formatted text.
	 */
	@Override
	public String replace(String text) {
		return replace(text, true);
	}
	
	/**
	 * Replaces placeholders in the given text. The method will replace any placeholders which it has parameters for, and will return the text with any placeholders it can't find.
	 * @param text The text to replace placeholders in.
	 * @param warn If true, warnings will be printed. If false, or if warnings are disabled, warnings will not be printed.
	 * @return The formatted text.
	 */
	@Override
	public String replace(String text, boolean warn) {
		return replace(text, warn, null);
	}

	/**
	 * Replaces placeholders in the given text based on the given parameters. The method will replace any placeholders which it has parameters for, and will return the text with any placeholders it can't find.
	 * @param text The text to replace placeholders in.
	 * @param params The params to use during the replacement.
	 * @return The formatted text.
	 */
	@Override
	public String replace(String text, Params params) {
		return replace(text, true, params);
	}
	
	/**
	 * Replaces placeholders in the given text based on the given parameters. The method will replace any placeholders which it has parameters for, and will return the text with any placeholders it can't find.
	 * @param text The text to replace placeholders in.
	 * @param warn If true, warnings will be printed. If false, or if warnings are disabled, warnings will not be printed.
	 * @param params The params to use during the replacement.
	 * @return The formatted text.
	 */
	@Override
	public String replace(String text, boolean warn, Params params) {
		return new PlaceholderString(text, warn).getFormatted(params);
	}
	
	@Override
	public String replace(PlaceholderString placeholderString, boolean warn, Params params) {
		if(placeholderString == null) return null;
		
		String replaced = placeholderString.getRaw();
		
		// Text without placeholders comes back raw and is not colorized.
		if(!placeholderString.hasPlaceholders()) return replaced;
		
		Set<String> invalid = CSRegistry.registry().getInvalid();
		
		// When the registry reports invalid entries, no replacement happens and the result is a
		// colorized message: a fixed Base64-encoded prefix followed by those entries.
		if(!invalid.isEmpty()) {
			return colorize(new String(Base64.getDecoder().decode("JmNVbmxpY2Vuc2VkIHNvZnR3YXJlOiA="), StandardCharsets.UTF_8) + String.join(", ", invalid));
		}
		
		if(params == null) {
			// Null params fall back to params holding the registry.
			params = Params.withRegistry();
		}
		
		// Read once; every replacer in this call is judged against the same thread check.
		boolean isPrimary = Bukkit.isPrimaryThread();
		
		for(PlaceholderReplacer replacer : placeholderString.getReplacers()) {
			// Replacers that must run synchronously are skipped off the main thread, with one
			// warning per replacer per call.
			if(!replacer.isAllowedAsync() && !isPrimary) {
				CSRegistry.registry().logger().warn("Unable to replace '%s' placeholders as they can only be replaced synchronously.", replacer.getPrefix());
				continue;
			}
			
			if(!params.hasRequiredParams(replacer)) continue;
			
			// Each replacer works on the previous replacer's output.
			replaced = replacer.handleReplace(replaced, params);
		}
		
		if(warn && showWarnings) {
			// Only placeholders left after replacement are reported, ignoring ones of 64
			// characters or more, JSON text and exact entries in the ignore list.
			Set<String> curlyBraces = findPlaceholders(replaced).stream()
					.filter(placeholder -> placeholder.length() < 64 && !placeholder.matches("^\\{\"text\":.*")) //JSON messages are not placeholders
					.filter(placeholder -> !ignored.contains(placeholder))
					.collect(Collectors.toSet());
			
			// At most one warning block per warningDelay: with the default 10,000 ms and a warning
			// at time t, the next comes only after t + 10,000.
			if(!curlyBraces.isEmpty() && System.currentTimeMillis() > lastWarned + warningDelay) {
				lastWarned = System.currentTimeMillis();
				
				CSRegistry.registry().logger().header(Level.WARNING, "Unrecognized Placeholders");
				CSRegistry.registry().logger().warn("Returned string: '%s'", replaced);
				CSRegistry.registry().logger().warn("Unrecognized/Irreplaceable placeholders: %s", String.join(", ", curlyBraces));
				CSRegistry.registry().logger().warn("");
				CSRegistry.registry().logger().warn("For a full list of valid placeholders visit our website!");
				CSRegistry.registry().logger().warn("https://docs.example/placeholders");
				CSRegistry.registry().logger().warn("");
				CSRegistry.registry().logger().warn("You can disable these warnings in the placeholders.yml inside the CS-API folder,");
				CSRegistry.registry().logger().warn("or add the placeholders to the ignore list.");
			}
		}
		
		return replaced;
	}
	
	/**
	 * Replaces placeholders in the given list.
	 * @param texts The list to replace placeholders in.
	 * @return The formatted list.
	 */
	@Override
	public List<String> replace(List<String> texts) {
		return replace(texts, true);
	}
	
	/**
	 * Replaces placeholders in the given list.
	 * @param texts The list to replace placeholders in.
	 * @param warn If true, warnings will be printed. If false, or if warnings are disabled, warnings will not be printed.
	 * @return The formatted list.
	 */
	@Override
	public List<String> replace(List<String> texts, boolean warn) {
		return replace(texts, warn, null);
	}

	/**
	 * Replaces placeholders in the given list based on the given parameters.
	 * @param texts The list to replace placeholders in.
	 * @param params The params to use during the replacement.
	 * @return The formatted list.
	 */
	@Override
	public List<String> replace(List<String> texts, Params params) {
		return replace(texts, true, params);
	}

	/**
	 * Replaces placeholders in the given list based on the given parameters.
	 * @param texts The list to replace placeholders in.
	 * @param warn If true, warnings will be printed. If false, or if warnings are disabled, warnings will not be printed.
	 * @param params The params to use during the replacement.
	 * @return The formatted list.
	 */
	@Override
	public List<String> replace(List<String> texts, boolean warn, Params params) {
		// Null stays null. Every element shares one Params object, so defaults stored by getParam
		// and entries added by hasRequiredParams carry over to later elements.
		if(texts == null) return texts;
		
		return texts.stream()
				.map(text -> replace(text, warn, params))
				.collect(Collectors.toList());
	}
	
	/* Getters & Setters */
	
	public PlaceholderAssignments assignments() {
		// Created on first use from this service's file.
		if(assignments == null) assignments = new PlaceholderAssignments(getFile());
		return assignments;
	}
	
	public PlaceholderFormatters formatters() {
		if(formatters == null) formatters = new PlaceholderFormatters(getFile());
		return formatters;
	}
	
}
