package com.jallazo.spigot.lib;

import com.jallazo.spigot.lib.action.Actions;
import com.jallazo.spigot.lib.compatibility.CompatibilityManager;
import com.jallazo.spigot.lib.events.CSEvent;
import com.jallazo.spigot.lib.exception.CSException;
import com.jallazo.spigot.lib.file.Directory;
import com.jallazo.spigot.lib.file.Files;
import com.jallazo.spigot.lib.hook.Hooks;
import com.jallazo.spigot.lib.logging.BaseLogger;
import com.jallazo.spigot.lib.menu.Menus;
import com.jallazo.spigot.lib.placeholders.BaseReplacer;
import com.jallazo.spigot.lib.plugin.CSPlugin;
import com.jallazo.spigot.lib.plugin.CSPluginSetting;
import com.jallazo.spigot.lib.plugin.language.Locale;
import com.jallazo.spigot.lib.service.Reloadable;
import com.jallazo.spigot.lib.service.SimpleConfig;
import com.jallazo.spigot.lib.task.Tasks;
import com.jallazo.spigot.lib.time.Timers;

import java.io.File;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.SneakyThrows;
import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The library registry containing all initialized {@link CSPlugin}
 *
 */
public final class CSRegistry implements Reloadable {

    // The library registry instance
    private static CSRegistry instance = new CSRegistry();

    // Registry library version
    private String version;

    // The currently registered plugins
    private HashMap<String, CSPlugin> registered = new HashMap<>();

    // The invalid plugins
    private Set<String> plugins;

    // The path to the data folder
    private String dataFolder;

    // The server compatibility service
    private CompatibilityManager compatibility;

    // The library actions
    private Actions actions;

    // The library files
    private Files files;

    // The library hooks
    private Hooks hooks;

    // The library locale
    private Locale locale;

    // The library logger
    private BaseLogger logger;

    // The library menus
    private Menus menus;

    // The library replacer
    private BaseReplacer replacer;

    // The library config
    private SimpleConfig settings;

    // The library task manager
    private Tasks tasks;

    // The library timer manager
    private Timers timers;


    /**
     * Register a plugin with the registry
     *
     * @param plugin
     *         The plugin
     */
    @SneakyThrows
    public void register(CSPlugin plugin) {
        // Keys are lower-cased, so "MyPlugin" and "myplugin" are the same registration, and every
        // lookup here ignores case.
        String name = plugin.getName().toLowerCase();

        // A repeat registration throws instead of replacing the earlier plugin; @SneakyThrows lets
        // CSException escape without a throws clause.
        if (this.registered.containsKey(name))
            throw new CSException("Unable to register %s as it has previously been registered", name);

        // Validation runs before the put, so the first plugin sees an empty registry and a
        // rejected plugin is never stored.
        validateRegistrationVersion(plugin);

        this.registered.put(name, plugin);

        // Initialize timer service
        timers();
    }

    /**
     * Validate the {@link CSPluginSetting#INCLUDES_LIBRARY} and
     * {@link CSPluginSetting#LIBRARY_VERSION} settings match the loaded version provided by the first
     * registered plugin
     *
     * @param plugin
     *         The plugin
     */
    @SneakyThrows
    private void validateRegistrationVersion(CSPlugin plugin) {
        if (plugin == null)
            return;

        boolean includesLibrary = CSPluginSetting.INCLUDES_LIBRARY.get(plugin.getSettings(), Boolean.class);
        String libraryVersion = CSPluginSetting.LIBRARY_VERSION.get(plugin.getSettings(), String.class);

        // The loaded version comes from the first plugin validated, or from a plugin that bundles
        // the library while nothing is registered yet.
        if (this.version == null || (includesLibrary && this.registered.isEmpty()))
            this.version = libraryVersion;

        // This is a prefix match: with "2.1.0" loaded, a plugin declaring "2.1" passes, while
        // "2.2" is rejected.
        if (this.version.startsWith(libraryVersion))
            return;

        throw new CSException("Unable to register %s as the library version %s does not match " +
                "the loaded version %s provided by %s. Please ensure all plugins are updated to the " +
                "latest released version.", plugin.getName(), libraryVersion, this.version,
                anyPlugin(false).getName());
    }

    /**
     * Unregister a plugin from the registry
     *
     * @param name
     *         The plugin name
     * @return True when registry un-registers the plugin successfully
     */
    public boolean unregister(String name) {
        String key = name.toLowerCase();
        CSPlugin plugin = this.registered.get(key);
        // Unknown names return false and schedule nothing.
        if (plugin == null)
            return false;

        // The plugin is disabled and removed later on a sync task, so true means "scheduled", not
        // "already removed". Removal comes before disableRegistry(true), so the last plugin to
        // leave tears the registry down.
        plugin.tasks().runSync(() -> {
            Bukkit.getPluginManager().disablePlugin(plugin);
            this.registered.remove(key);
            disableRegistry(true);
        });

        return true;
    }

    /**
     * Initiate the reload process
     * <p>
     * This goes through the steps of:
     * <p>
     * - Reloading {@link SimpleConfig}
     * <p>
     * - Reloading {@link Locale}
     * <p>
     * - Reloading {@link BaseReplacer}
     *
     */
    @Override
    public boolean reload() {
        // Reload all configuration files
        Directory.getConfigFiles(new File(this.getDataFolder()), true);

        // Reload config
        return settings().reload() &&
                // Reload locale
                locale().reload() &&
                // Reset replacer
                replacer().reload();
    }

    /**
     * Disable the registry and its services if there are no registered plugins in the registry
     *
     * @param checkRegistered
     *         Whether it should check if there are registered plugins. If true and there are still registered plugins,
     *         the registry will not disable the services.
     */
    public void disableRegistry(boolean checkRegistered) {
        // With checkRegistered false, the services are torn down even while plugins remain
        // registered.
        if (checkRegistered && !this.registered.isEmpty())
            return;

        logger().info("Disabling CS-API as there are no registered plugins...");

        // The fields are checked directly so a service is not created just to be disabled.
        if (this.menus != null)
            menus().disable();

        if (this.timers != null)
            timers().disable();

        // The accessors recreate these lazily if called again. Settings, locale and version are
        // not cleared.
        this.compatibility = null;
        this.actions = null;
        this.files = null;
        this.hooks = null;
        this.logger = null;
        this.menus = null;
        this.replacer = null;
        this.tasks = null;
        this.timers = null;
        // From here on registry() returns null, so nothing may call it after the last plugin
        // unregisters.
        CSRegistry.instance = null;
    }

    /**
     * Get the library version
     *
     * @return The library version
     */
    public String getVersion() {
        return this.version;
    }

    /**
     * Get the names of all current registered plugins in the registry
     *
     * @return All of registered plugins names
     */
    public Set<String> getRegistered() {
        // This is the map's live key view: later registrations show through it, and removing a
        // name from it drops that plugin.
        return this.registered.keySet();
    }

    /**
     * Get the currently enabled registered plugins
     *
     * @return All enabled registered plugins
     */
    public Set<CSPlugin> getEnabled() {
        // A new set is built on each call, holding only the plugins Bukkit currently reports as
        // enabled.
        return this.registered.values().stream()
                .filter(JavaPlugin::isEnabled)
                .collect(Collectors.toSet());
    }

    /**
     * Get a registered plugin by its name or null if no registered plugin
     * matching the provided name
     *
     * @param name
     *         The name of the registered plugin
     * @return A registered plugin
     */
    public CSPlugin getByName(String name) {
        if (name == null)
            return null;

        return this.registered.get(name.toLowerCase());
    }

    /**
     * Get the path to the data folder
     *
     * @return The data folder path
     */
    public String getDataFolder() {
        // The path is computed once and cached as a "CS-API" folder beside the jar holding this
        // class; plugins/lib.jar gives plugins/CS-API. On URISyntaxException it stays null and is
        // retried on the next call.
        if (this.dataFolder == null)
            try {
                File local = new File(
                        CSRegistry.class.getProtectionDomain().getCodeSource().getLocation().toURI());
                this.dataFolder = local.getParent() + File.separator + "CS-API";
            } catch (URISyntaxException e) {
                logger().error("An error occurred while attempting to get the CS-API data folder", e);
            }

        return this.dataFolder;
    }

    /**
     * Init compatibility
     */
    @SneakyThrows
    private void initCompatibility() {
        // This takes the fourth dot-separated package segment of the server class. For
        // org.bukkit.craftbukkit.v1_8_R3 it loads Compatibility_v1_8_R3.
        // A package without that segment names its last one, which no implementation matches.
        String[] packages = Bukkit.getServer().getClass().getPackage().getName().split("\\.");
        String version = packages[Math.min(3, packages.length - 1)];
        try {
            String clazz = "com.jallazo.spigot.lib.compatibility.Compatibility_" + version;
            // The implementation needs a public no-arg constructor. A missing class, a failed cast
            // or a constructor error all surface as CSException.
            this.compatibility = (CompatibilityManager) Class.forName(clazz).getConstructor().newInstance();
            logger().info("Initializing the library using detected version %s", version);
        } catch (final Exception e) {
            throw new CSException(e, "Unable to initialize the library as it has not been updated to %s", version);
        }
    }

    /**
     * The Compatibility service for different minecraft server versions
     *
     * @return The Compatibility service
     */
    public CompatibilityManager compatibility() {
        // On failure every registered plugin is disabled and null is returned; the next call tries
        // again.
        if (this.compatibility == null)
            try {
                initCompatibility();
            } catch (CSException e) {
                registered.values().forEach(plugin -> plugin.disableOnException(e));
            }

        return this.compatibility;
    }

    /**
     * The Actions service for running step-based tasks
     *
     * @return The Actions service
     */
    public Actions actions() {
        // Like the other service accessors, this creates the service on first use and again after
        // disableRegistry clears it.
        if (this.actions == null)
            this.actions = new Actions();

        return this.actions;
    }

    /**
     * Get the library files
     *
     * @return The library files
     */
    public Files files() {
        if (this.files == null)
            this.files = new Files();

        return this.files;
    }

    /**
     * Get the library hook service
     *
     * @return The library hooks
     */
    public Hooks hooks() {
        if (this.hooks == null)
            this.hooks = new Hooks();

        return this.hooks;
    }

    /**
     * Get the library locale
     *
     * @return The library locale
     */
    public Locale locale() {
        // The language is read from settings once, when the locale is created, which also loads
        // settings.yml.
        if (this.locale == null)
            this.locale = new Locale(getDataFolder() + File.separator + "locale",
                    CSRegistrySetting.LOCALE.getStringValue());

        return this.locale;
    }

    /**
     * Get the library logger service
     *
     * @return The library logger
     */
    public BaseLogger logger() {
        if (this.logger == null)
            this.logger = new BaseLogger("CS-API");

        return this.logger;
    }

    /**
     * Get the library menu service
     *
     * @return The library menu service
     */
    public Menus menus() {
        if (this.menus == null)
            this.menus = new Menus();

        return this.menus;
    }

    /**
     * Get the library replacer
     *
     * @return The library replacer
     */
    public BaseReplacer replacer() {
        if (this.replacer == null) {
            this.replacer = new BaseReplacer();
            // The logger gets the replacer only when the replacer is created, so both must be
            // recreated together after a teardown.
            logger().setReplacer(this.replacer);
        }

        return this.replacer;
    }

    /**
     * Get the library settings
     *
     * @return The library settings
     */
    public SimpleConfig settings() {
        // Every CSRegistrySetting is passed in as a default entry for settings.yml in the data
        // folder.
        if (this.settings == null)
            this.settings = new SimpleConfig("settings", getDataFolder(), "settings.yml",
                    CSRegistrySetting.values());

        return this.settings;
    }

    /**
     * Get the library task manager
     *
     * @return The library task manager
     */
    public Tasks tasks() {
        if (this.tasks == null)
            this.tasks = new Tasks();

        return this.tasks;
    }

    /**
     * Get the library timer manager
     *
     * @return The library timer manager
     */
    public Timers timers() {
        if (this.timers == null)
            this.timers = new Timers();

        return this.timers;
    }

    /**
     * Dispatch a {@link CSEvent}
     *
     * @param event
     *         The custom bukkit event
     */
    public void dispatchEvent(CSEvent event) {
        if (event == null)
            return;
        // If it is being called from the primary thread call it immediately
        if (Bukkit.isPrimaryThread()) {
            // On the primary thread listeners run before this returns. Elsewhere the call is
            // queued and this returns at once.
            Bukkit.getPluginManager().callEvent(event);
            return;
        }

        // Otherwise, call it synchronously
        tasks().runSync(() -> Bukkit.getPluginManager().callEvent(event));
    }

    /**
     * Get a registered plugin by its name, or null
     *
     * @param name
     *         The plugin name
     * @return The plugin, or null
     */
    public CSPlugin plugin(String name) {
        // A null name yields null, since register never stores a null key.
        return this.registered.get(name != null ? name.toLowerCase() : name);
    }

    /**
     * Get a registered plugin by its type, or null
     *
     * @param clazz
     *         The plugin type
     * @return The plugin, or null
     */
    public <T> T plugin(Class<T> clazz) {
        // When several plugins match the type, which one is returned is unspecified.
        return this.registered.values().stream()
                .filter(plug -> clazz.isInstance(plug))
                .map(plug -> clazz.cast(plug))
                .findAny().orElse(null);
    }

    /**
     * Get all invalid {@link CSPlugin} names
     *
     * @return All invalid plugins
     */
    public Set<String> getInvalid() {
        // The result is cached even when empty and covers only the plugins enabled at first call;
        // resetInvalid forces a recount.
        if (this.plugins != null)
            return this.plugins;

        // An id passes only if it is all digits and not exactly "0": "123" and "00" pass, while
        // "0", "", "abc" and null fail.
        this.plugins = getEnabled().stream()
                .filter(plugin -> plugin.getId() == null || plugin.getId().contentEquals("0") ||
                        !plugin.getId().matches("^[0-9]+$"))
                .map(plugin -> plugin.getName()).collect(Collectors.toSet());

        return this.plugins;
    }

    /**
     * Forces it to recalculate the invalid plugins
     */
    public void resetInvalid() {
        this.plugins = null;
    }

    /**
     * Returns an arbitrary registered plugin, or null when there is none (or none enabled, with
     * enabledOnly).
     */
    public CSPlugin anyPlugin(boolean enabledOnly) {
        return registered.values().stream()
                .filter(plugin -> !enabledOnly || plugin.isEnabled())
                .findAny().orElse(null);
    }

    /**
     * A plugin matches when verifySettingEquals completes without a CSException. Returns null if
     * no plugin matches.
     */
    public CSPlugin anyPlugin(CSPluginSetting setting, Object value) {
        return registered.values().stream()
                .filter(plugin -> {
                    try {
                        plugin.verifySettingEquals(setting, value);
                        return true;
                    } catch (CSException ignore) {
                        return false;
                    }
                }).findAny().orElse(null);
    }

    /**
     * Get the library registry instance
     *
     * @return The library registry instance
     */
    public static CSRegistry registry() {
        return CSRegistry.instance;
    }

}
