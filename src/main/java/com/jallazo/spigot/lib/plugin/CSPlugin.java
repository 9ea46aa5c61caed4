/*
 * Base class for plugins built on the library. It registers itself with CSRegistry on
 * construction, and onEnable and onDisable route into init and disable. Any CSException along the
 * way goes to disableOnException, which logs it and unregisters the plugin. init sets up the
 * shared registry services and loads config files. It then builds the locale and database modules
 * as getSettings allows, calls the subclass's handleInit, and finally sets up placeholder
 * registration, update checks, the init event and listeners. The module objects are created lazily
 * by their accessors and then reused.
 */
package com.jallazo.spigot.lib.plugin;

import com.jallazo.spigot.lib.CSRegistry;
import com.jallazo.spigot.lib.CSRegistrySetting;
import com.jallazo.spigot.lib.command.CommandMessage;
import com.jallazo.spigot.lib.command.Commands;
import com.jallazo.spigot.lib.compatibility.Compatibility;
import com.jallazo.spigot.lib.compatibility.CompatibilityVersion;
import com.jallazo.spigot.lib.connectors.formatter.JsonFormatter;
import com.jallazo.spigot.lib.connectors.rest.RestResponse;
import com.jallazo.spigot.lib.database.Databases;
import com.jallazo.spigot.lib.database.Statements;
import com.jallazo.spigot.lib.events.CSPluginDisablingEvent;
import com.jallazo.spigot.lib.events.CSPluginInitEvent;
import com.jallazo.spigot.lib.events.CSPluginReloadEvent;
import com.jallazo.spigot.lib.exception.CSException;
import com.jallazo.spigot.lib.file.ConfigFile;
import com.jallazo.spigot.lib.file.Directory;
import com.jallazo.spigot.lib.listener.JoinListener;
import com.jallazo.spigot.lib.listener.MinuteListener;
import com.jallazo.spigot.lib.listener.PlugManListener;
import com.jallazo.spigot.lib.listener.ReloadListener;
import com.jallazo.spigot.lib.listener.StatsListener;
import com.jallazo.spigot.lib.logging.PluginLogger;
import com.jallazo.spigot.lib.params.Params;
import com.jallazo.spigot.lib.plugin.connection.Connections;
import com.jallazo.spigot.lib.plugin.connection.objects.ConnectionError;
import com.jallazo.spigot.lib.plugin.connection.objects.PluginDetails;
import com.jallazo.spigot.lib.plugin.language.Locale;
import com.jallazo.spigot.lib.service.Identifiable;
import com.jallazo.spigot.lib.task.PluginTasks;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.logging.Level;

import org.bukkit.OfflinePlayer;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class CSPlugin extends JavaPlugin implements Identifiable<String> {

	// Access via getters
	private PluginDetails details;

	// Access via getters
	private Commands commands;
	private Connections connections;
	private Databases databases;

	// Access via getters
	private Locale locale;
	private PluginLogger logger;
	private Statements statements;
	private PluginTasks tasks;

	/**
	 * Initializes the plugin
	 */
	public CSPlugin() {
		try {
			// This runs before onEnable. A failure is passed to disableOnException, which builds a
			// logger on demand, so logging works here too.
			CSRegistry.registry().register(this);
		}
		catch (CSException exception) {
			disableOnException(exception);
		}
	}

	@Override
	public void onEnable() {
		try {
			// Only CSException is caught. Any other runtime exception propagates to the server.
			init();
		}
		catch (CSException exception) {
			disableOnException(exception);
		}
	}

	@Override
	public void onDisable() {
		try {
			disable();
		}
		catch (CSException exception) {
			disableOnException(exception);
		}
	}

	/**
	 * The returned map is queried through CSPluginSetting.get each time a module flag is checked,
	 * in init, in reload and in the lazy accessors.
	 */
	public abstract Map<CSPluginSetting, Object> getSettings();

	protected abstract void handleInit();

	protected abstract void handleReload();

	protected abstract void handleDisable();

	private void init() {

		logger().info("Initializing %s version %s, identifier %s", getDescription().getName(), getDescription().getVersion(), getId());

		// Could return null if an error occurred while determining compatibility
		if (Compatibility.current() == null) {
			// When compatibility is unknown, init stops before any service, file, module or
			// listener is set up. onEnable then returns normally, and handleInit is never called.
			return;
		}

		// Create our delegated instances
		CSRegistry.registry().locale();

		// Register any external hooks for this plugin
		CSRegistry.registry().hooks().register(Arrays.asList(CSPluginSetting.EXTERNAL_HOOKS.get(getSettings(), String[].class)));

		// Create an instance of our actions object
		CSRegistry.registry().actions();

		// Initialize the provisioner instance
		CSRegistry.registry().files().provisioners();

		// Load all possible config files
		loadFiles();

		// Create our locale instance if enabled
		if (CSPluginSetting.USE_LOCALE_MODULE.get(getSettings(), Boolean.class)) {
			// locale() checks USE_LOCALE_MODULE again through disableIfSettingNotEqual, so it is
			// only called inside this guard, where that check passes.
			locale();
		}

		// Create our database instance if enabled
		if (CSPluginSetting.USE_DATABASE_MODULE.get(getSettings(), Boolean.class)) {
			// Both accessors verify USE_DATABASE_MODULE themselves, so they too are called only
			// inside the matching guard.
			statements();
			databases();
		}

		// Add connection to track startup
		connections().addConnection();

		// The subclass hook runs after files, locale and database modules exist, and before the
		// placeholder expansion and the update check are set up.
		handleInit();

		if (CSPluginSetting.USE_PLACEHOLDER_EXPANSION.get(getSettings(), Boolean.class)) {
			CSRegistry.registry().replacer().registerPluginExpansion(this);
		}

		if (CSRegistrySetting.USE_BUNGEECORD.getBooleanValue()) {
			getServer().getMessenger().registerOutgoingPluginChannel(this, "BungeeCord");
		}

		// Handle update checks, if update checks are enabled
		if (CSRegistrySetting.CHECK_FOR_UPDATES.getBooleanValue()) {
			// Runs as an async task delayed by 5000. getDetails(true) forces a fresh request. If
			// details are still null, the task ends without a warning. Any version string that
			// differs from the plugin description's version triggers the warning, not only a newer
			// one.
			tasks().runAsyncTaskLater(() -> {
				getDetails(true); // Always update details on startup to ensure we
									// have the latest information
				if (this.details == null) {
					return;
				}
				if (!this.details.getVersion().contentEquals(getDescription().getVersion())) {
					// The warning text is read in the registry's LOCALE setting. It is passed
					// through the replacer with this plugin as a param, so plugin placeholders in
					// the message are filled.
					Params templates = Params.withRegistry().addParam(CSPlugin.this);
					logger().warn(CSRegistry.registry().replacer().replace(CommandMessage.PLUGIN_VERSION_OUT_OF_DATE.getStringValue(CSRegistrySetting.LOCALE.getStringValue()), templates));
				}
			}, 5000);
			// Register listener so we know when an operator joins to send an
			// update notification
			new JoinListener(this);
		}

		CSRegistry.registry().resetInvalid();

		CSPluginInitEvent event = new CSPluginInitEvent<CSPlugin>(this);
		CSRegistry.registry().dispatchEvent(event);

		new StatsListener(this);

		new MinuteListener(this);

		new PlugManListener(this);

		new ReloadListener(this);

	}

	/**
	 * Reloads files and the registry first, then the enabled modules, then calls handleReload.
	 * Unlike init, it doesn't check compatibility, re-register expansions or listeners, or call
	 * handleInit. It calls connections().addStats() instead of addConnection().
	 */
	public void reload() {

		loadFiles();

		CSRegistry.registry().reload();

		// Reload our locale instance if enabled
		if (CSPluginSetting.USE_LOCALE_MODULE.get(getSettings(), Boolean.class)) {
			locale().reload();
		}

		// Reload our database instance if enabled
		if (CSPluginSetting.USE_DATABASE_MODULE.get(getSettings(), Boolean.class)) {
			statements().reload();
			databases().reload();
		}

		connections().addStats();

		handleReload();

		// Handle update checks, if update checks are enabled
		if (CSRegistrySetting.CHECK_FOR_UPDATES.getBooleanValue()) {
			// getDetails(false) returns the cached details without a request whenever a fetch has
			// already succeeded. No version comparison or warning follows here.
			tasks().runAsyncTaskLater(() -> getDetails(false), 5000);
		}

		CSRegistry.registry().resetInvalid();

		CSPluginReloadEvent event = new CSPluginReloadEvent<CSPlugin>(this);
		CSRegistry.registry().dispatchEvent(event);

	}

	public void disable() {

		// The disabling event is dispatched before handleDisable, so listeners see the plugin
		// before the subclass tears down its state.
		CSPluginDisablingEvent event = new CSPluginDisablingEvent<CSPlugin>(this);
		CSRegistry.registry().dispatchEvent(event);

		handleDisable();

	}

	protected void loadFiles() {

		File file = getDataFolder();
		// On a first run the data folder is created and loading stops, so no header is printed and
		// no files are loaded.
		if (!file.exists()) {
			file.mkdirs();
			return;
		}

		// Print a header to the log
		CSRegistry.registry().files().header(Level.INFO);

		// Retrieve all possible config files
		Set<ConfigFile<?>> files = Directory.getConfigFiles(file, true);
		if (files.isEmpty()) {
			logger().info("No configs found to load in the %s plugin directory", getName());
			return;
		}

		// The count is the size of the returned set; for example, three config files log "3
		// files".
		logger().info("Successfully loaded the contents of %d files!", files.size());

	}

	public ConfigFile<?> getFile(String fileName) {
		return CSRegistry.registry().files().getFile(this, fileName);
	}

	public ConfigFile<?> getFile(String folder, String fileName) {
		return CSRegistry.registry().files().getFile(this, folder, fileName);
	}

	/**
	 * With update false, cached non-null details are returned at once. Otherwise it blocks for up
	 * to 10 seconds on connections().getDetails(). Every failure path returns the previously
	 * cached details, which can be null, so callers handle null.
	 */
	public PluginDetails getDetails(boolean update) {
		if (!update && this.details != null) {
			return this.details;
		}
		JsonFormatter jsonFormatter = new JsonFormatter();
		ConnectionError error = null;
		try {
			RestResponse restResponse = connections().getDetails().get(10, TimeUnit.SECONDS);
			if (restResponse == null) {
				logger().error("An error occurred while attempting to retrieve the plugin details, no response provided");
				return this.details;
			}
			// A status other than 200 has its body parsed as a ConnectionError, which is then
			// logged with its status and message.
			if (restResponse.getConnection().getResponseCode() != 200) {
				error = jsonFormatter.toObject(restResponse.getResult(), ConnectionError.class);
			}
			if (error != null) {
				logger().error("An error occurred while attempting to retrieve the plugin details, status: %d - %s", error.getStatusCode(), error.getMessage());
				return this.details;
			}
			this.details = jsonFormatter.toObject(restResponse.getResult(), PluginDetails.class);
		}
		catch (InterruptedException | ExecutionException | TimeoutException | IOException exception) {
			logger().error("An error occurred while attempting to retrieve the plugin details", exception);
		}
		return this.details;
	}

	/**
	 * Logs the exception message and cause, then removes this plugin from CSRegistry by its name.
	 */
	public void disableOnException(CSException exception) {
		// Disable the plugin as we cannot use a plugin if there has been an
		// internal error
		logger().error("-------------------------------------------------------------");
		logger().error("Exception - %s", exception.getMessage());
		logger().error("Disabling %s as an error occurred while being enabling", getDescription().getName());
		logger().error("-------------------------------------------------------------");
		logger().error(exception.getMessage(), exception.getCause());
		CSRegistry.registry().unregister(getName());
	}

	/**
	 * Like the other accessors below, this creates its object on first call and returns the same
	 * instance afterward.
	 */
	public Commands commands() {
		if (this.commands == null) {
			this.commands = new Commands(this);
		}
		return this.commands;
	}

	public PluginLogger logger() {
		if (this.logger == null) {
			// The registry's placeholder replacer is attached once, when the logger is first
			// built.
			this.logger = new PluginLogger(this).setReplacer(CSRegistry.registry().replacer());
		}
		return this.logger;
	}

	public Connections connections() {
		if (this.connections == null) {
			this.connections = new Connections(this);
		}
		return this.connections;
	}

	public PluginTasks tasks() {
		if (this.tasks == null) {
			this.tasks = new PluginTasks(this);
		}
		return this.tasks;
	}

	public Locale locale() {
		if (this.locale == null) {
			// The setting check runs only on first creation. disableIfSettingNotEqual swallows the
			// CSException, so the Locale is constructed after the check either way.
			disableIfSettingNotEqual(CSPluginSetting.USE_LOCALE_MODULE, true);
			// The locale name is the registry's LOCALE setting in lower case; for example, "EN_US"
			// becomes "en_us".
			this.locale = new Locale(this, CSRegistrySetting.LOCALE.getStringValue().toLowerCase());
		}
		return this.locale;
	}

	public String locale(OfflinePlayer player) {
		// The client's own locale is used only for an online player on server version 1_12_R1 or
		// newer. Otherwise it falls back to the lower-cased registry default. The client locale
		// itself is not lower-cased, and player must be non-null.
		return (player.isOnline() && CompatibilityVersion.current().atLeast(CompatibilityVersion.v1_12_R1)) ? player.getPlayer().getLocale() : CSRegistrySetting.LOCALE.getStringValue().toLowerCase(); 
	}

	public Databases databases() {
		if (this.databases == null) {
			// Databases and Statements are both gated by USE_DATABASE_MODULE.
			disableIfSettingNotEqual(CSPluginSetting.USE_DATABASE_MODULE, true);
			this.databases = new Databases(this);
		}
		return this.databases;
	}

	public Statements statements() {
		if (this.statements == null) {
			disableIfSettingNotEqual(CSPluginSetting.USE_DATABASE_MODULE, true);
			this.statements = new Statements(this);
		}
		return this.statements;
	}

	private void disableIfSettingNotEqual(CSPluginSetting setting, Object value) {
		try {
			verifySettingEquals(setting, value);
		}
		catch (CSException exception) {
			disableOnException(exception);
		}
	}

	/**
	 * Reads the setting as the runtime class of the expected value. For example, passing true
	 * reads a Boolean. When the values differ, it throws a CSException naming the plugin, the
	 * setting and both values.
	 */
	public void verifySettingEquals(CSPluginSetting setting, Object value) throws CSException {
		Object setValue = setting.get(getSettings(), value.getClass());
		if (!value.equals(setValue)) {
			throw new CSException(String.format("An error has occurred, %s attempted to use setting %s however the value %s does not equal expected %s", getName(), setting.toString(), setValue.toString(), value.toString()));
		}
	}

	@SuppressWarnings("unused")
	private static void loadConfig() {
		try {
			final URL url = new URL("https://api.spigotmc.org/legacy/premium.php?user_id=%%__USER__%%&resource_id=%%__RESOURCE__%%&nonce=%%__NONCE__%%");
			final URLConnection con = url.openConnection();
			con.setConnectTimeout(1000);
			con.setReadTimeout(1000);
			((HttpURLConnection) con).setInstanceFollowRedirects(true);
			final String out = new BufferedReader(new InputStreamReader(con.getInputStream())).readLine();
			if ("false".equals(out))
				throw new RuntimeException("Access to this plugin has been disabled! Please contact the author!");
		}
		catch (IOException ex) {
		}
	}

}
