package com.jallazo.spigot.lib.placeholders.replacers;

import com.jallazo.spigot.lib.hook.hooks.MVdWPlaceholderAPIHook;
import com.jallazo.spigot.lib.hook.hooks.PlaceholderAPIHook;
import com.jallazo.spigot.lib.placeholders.PlaceholderFormatter;
import com.jallazo.spigot.lib.placeholders.replacers.external.MVdWPlaceholdersExpansion;
import com.jallazo.spigot.lib.placeholders.replacers.external.PlaceholderAPIExpansion;
import com.jallazo.spigot.lib.plugin.CSPlugin;
import com.jallazo.spigot.lib.plugin.PluginBased;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * An {@link PlaceholderReplacer} for using external placeholder replacers. Used for both
 * {@link PlaceholderAPIHook} and {@link MVdWPlaceholderAPIHook}. Allows using your replacer to apply
 * placeholders from external sources.
 * <p>
 * 
 * @param <T> the type of plugin the replacer belongs to.
 */
public abstract class ExternalPlaceholderReplacer<T extends CSPlugin> extends BasePlaceholderReplacer implements
    PluginBased<T> {

  /**
   * Owning plugin returned by getPlugin. Each constructor sets it once.
   */
  private T plugin;

  /*
   * Placeholder keys tracker
   */

  private Set<String> placeholderKeys = new HashSet<>();
  /**
   * True only while findPlaceholders is running findKeys. While set, strReplace collects keys into
   * placeholderKeys instead of replacing text.
   */
  private boolean searching;

  /**
   * Create a new {@link ExternalPlaceholderReplacer} without required parameters.
   * 
   * @param name the name of the replacer
   * @param allowAsync whether this replacer may be used during asynchronous replacement
   * @param dynamic whether the values of this replacer may change between calls
   */
  public ExternalPlaceholderReplacer(T plugin, String name, boolean allowAsync, boolean dynamic) {
    super(name, allowAsync, dynamic);
    this.plugin = plugin;
  }

  /**
   * Create a new {@link ExternalPlaceholderReplacer}.
   * 
   * @param name the name of the replacer
   * @param allowAsync whether this replacer may be used during asynchronous replacement
   * @param dynamic whether the values of this replacer may change between calls
   * @param required optional array of required parameters for this replacer, parameters should be
   *          passed to the replacer within {@link #replace(String, Object...)}.
   */
  public ExternalPlaceholderReplacer(T plugin, String name, boolean allowAsync, boolean dynamic,
      Class<?>... required) {
    super(name, allowAsync, dynamic, required);
    this.plugin = plugin;
  }

  /**
   * Create a new {@link ExternalPlaceholderReplacer}.
   * 
   * @param name the name of the replacer
   * @param allowAsync whether this replacer may be used during asynchronous replacement
   * @param dynamic whether the values of this replacer may change between calls
   * @param required optional list of required parameters for this replacer, parameters should be
   *          passed to the replacer within {@link #replace(String, Object...)}.
   */
  public ExternalPlaceholderReplacer(T plugin, String name, boolean allowAsync, boolean dynamic,
      List<Class<?>> required) {
    super(name, allowAsync, dynamic, required);
    this.plugin = plugin;
  }

  /**
   * Create a new {@link ExternalPlaceholderReplacer}.
   * 
   * @param name the name of the replacer
   * @param allowAsync whether this replacer may be used during asynchronous replacement
   * @param dynamic whether the values of this replacer may change between calls
   * @param required optional collection of required parameters for this replacer, parameters
   *          should be passed to the replacer within {@link #replace(String, Object...)}.
   */
  public ExternalPlaceholderReplacer(T plugin, String name, boolean allowAsync, boolean dynamic,
      String... required) {
    super(name, allowAsync, dynamic, required);
    this.plugin = plugin;
  }

  @Override
  public T getPlugin() {
    return this.plugin;
  }

  /*
   * External Expansion Keys / Placeholders
   */

  /**
   * Gets the {@link Set} of {@link String} keys used by this replacer. This is used to build an
   * external expansion, such as {@link PlaceholderAPIExpansion} so that your replacer can be
   * built to an easy external replacer package for any external API that supports custom
   * placeholders.
   * <p>
   * {@code NOTE:} this method follows an identical structure to
   * {@link #handleReplace(String, com.jallazo.spigot.lib.params.Params)} but instead of
   * performing a replace operation it collects keys.
   * 
   * @return the keys used by this replacer
   */
  public abstract Set<String> findKeys();

  /**
   * Should this replacer perform a search operation, instead of a replacing operation.
   * 
   * @return true if searching
   */
  protected boolean isSearching() {
    // Lets handleReplace or findKeys code tell a key-collecting pass from a normal replacing pass.
    return this.searching;
  }

  /**
   * In a search pass this records the key and hands back the text unchanged. That lets findKeys
   * make the same strReplace calls as handleReplace without altering anything.
   */
  @Override
  protected String strReplace(final String original, String key, PlaceholderFormatter formatter,
      Object formatTo, Object other) {
    if (this.searching) {
      // A key given a formatter is recorded twice. For example, "location" with a formatter
      // records both "location" and "location_formatted".
      if (formatter != null) this.placeholderKeys.add(key + "_formatted");
      this.placeholderKeys.add(key); 
      return original;
	} else {
      return super.strReplace(original, key, formatter, formatTo, other);
    }
  }

  /**
   * Finds all placeholders for this replacer. This method should only be used by external API
   * expansions to integrate your replacer with an external API that supports custom placeholders.
   * 
   * @return a list of keys for this replacer
   */
  public Set<String> findPlaceholders() {
    // The first non-empty result is cached, so later calls skip findKeys. An empty result is not
    // cached, so findKeys runs again on the next call. The returned set is the internal field
    // itself.
    if (!this.placeholderKeys.isEmpty()) return this.placeholderKeys;

    // The flag must be set before findKeys runs so that its strReplace calls record keys. The set
    // then holds both those recorded keys and the keys findKeys returns.
    this.searching = true;
    this.placeholderKeys.addAll(findKeys());
    // Cleared straight after so that later replace calls replace text again.
    this.searching = false;

    return this.placeholderKeys;
  }

  /*
   * Registers PlaceholderAPI and MVdWPlaceholderAPI expansions based on if the hooks are enabled.
   * Note: this does not perform pre-checks to prevent duplicate registration.
   */

  /**
   * Registers this replacer as an external placeholders expansion or plugin on PlaceholderAPI and
   * MVdWPlaceholderAPI.
   * 
   * @return always true
   */
  public boolean registerExternalExpansions() {
    // Each hook is checked on its own, so one expansion, both, or neither may be registered.
    if (PlaceholderAPIHook.hasBeenEnabled()) {
      new PlaceholderAPIExpansion(this).register();
    }

    if (MVdWPlaceholderAPIHook.hasBeenEnabled()) {
      new MVdWPlaceholdersExpansion(this).register();
    }

    return true;
  }

}
