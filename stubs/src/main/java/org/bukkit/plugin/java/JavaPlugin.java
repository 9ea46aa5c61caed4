// Stand-in for the Bukkit API type org.bukkit.plugin.java.JavaPlugin (a plain replacement written from its callers, see README).
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * A plug-in's main class. The loader hands the description over through {@link #setNext} before it runs
 * the constructor, so the name is known while a subclass constructor runs.
 */
public abstract class JavaPlugin implements Plugin {
    private static PluginDescriptionFile nextDescription;
    private static File nextDataFolder;

    private final Server server;
    private final PluginDescriptionFile description;
    private final File dataFolder;
    private final File configFile;
    private final Logger logger;
    private final Map<String, PluginCommand> commands = new LinkedHashMap<>();
    private FileConfiguration newConfig;
    private volatile boolean enabled;

    /** Called by the loader right before it constructs the main class of the described plug-in. */
    public static synchronized void setNext(PluginDescriptionFile description, File dataFolder) {
        nextDescription = description;
        nextDataFolder = dataFolder;
    }

    public JavaPlugin() {
        synchronized (JavaPlugin.class) {
            PluginDescriptionFile description = nextDescription;
            // Bukkit throws IllegalStateException when the class is not loaded by its plug-in
            // class loader; this stub instead builds a description from the class name, with
            // version 1.0 and a data folder under the world container.
            if (description == null || !description.getMain().equals(getClass().getName())) {
                description = new PluginDescriptionFile(getClass().getSimpleName(), "1.0", getClass().getName());
                nextDataFolder = new File(Bukkit.getServer() != null ? Bukkit.getServer().getWorldContainer()
                        : new File("."), "plugins/" + description.getName());
            }
            this.description = description;
            this.dataFolder = nextDataFolder;
            nextDescription = null;
        }
        this.server = Bukkit.getServer();
        this.configFile = new File(dataFolder, "config.yml");
        final String prefix = "[" + description.getName() + "] ";
        this.logger = new Logger(description.getName(), null) {
            @Override
            public void log(LogRecord record) {
                record.setMessage(prefix + record.getMessage());
                super.log(record);
            }
        };
        if (server != null) {
            logger.setParent(server.getLogger());
        }
        for (Map.Entry<String, Map<String, Object>> e : description.getCommands().entrySet()) {
            commands.put(e.getKey().toLowerCase(), command(e.getKey(), e.getValue()));
        }
    }

    private PluginCommand command(String name, Map<String, Object> section) {
        PluginCommand command = new PluginCommand(name, this);
        Object aliases = section.get("aliases");
        if (aliases instanceof List) {
            java.util.List<String> list = new java.util.ArrayList<>();
            for (Object o : (List<?>) aliases) {
                list.add(String.valueOf(o));
            }
            command.setAliases(list);
        } else if (aliases != null) {
            command.setAliases(java.util.Collections.singletonList(aliases.toString()));
        }
        if (section.get("description") != null) {
            command.setDescription(section.get("description").toString());
        }
        if (section.get("usage") != null) {
            command.setUsage(section.get("usage").toString());
        }
        if (section.get("permission") != null) {
            command.setPermission(section.get("permission").toString());
        }
        if (section.get("permission-message") != null) {
            command.setPermissionMessage(section.get("permission-message").toString());
        }
        return command;
    }

    public void onLoad() {
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    @Override
    public final String getName() {
        return description.getName();
    }

    @Override
    public final PluginDescriptionFile getDescription() {
        return description;
    }

    @Override
    public final File getDataFolder() {
        return dataFolder;
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    @Override
    public final Server getServer() {
        return server;
    }

    @Override
    public final boolean isEnabled() {
        return enabled;
    }

    /** Enables or disables the plug-in, running onEnable or onDisable when the state changes. */
    public final void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            if (enabled) {
                onEnable();
            } else {
                onDisable();
            }
        }
    }

    public PluginCommand getCommand(String name) {
        // Unlike Bukkit, which asks the server for the command and also tries the form
        // "pluginname:command", this stub looks only in the commands read from its own plugin.yml,
        // by name and then by alias.
        PluginCommand command = commands.get(name.toLowerCase());
        if (command == null) {
            for (PluginCommand c : commands.values()) {
                for (String alias : c.getAliases()) {
                    if (alias.equalsIgnoreCase(name)) {
                        return c;
                    }
                }
            }
        }
        return command;
    }

    public FileConfiguration getConfig() {
        if (newConfig == null) {
            reloadConfig();
        }
        return newConfig;
    }

    /** Reads config.yml from the data folder, with the one in the plug-in's jar as defaults. */
    public void reloadConfig() {
        YamlConfiguration config = YamlConfiguration.loadConfiguration(configFile);
        InputStream defaults = getResource("config.yml");
        if (defaults != null) {
            config.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(defaults, StandardCharsets.UTF_8)));
        }
        newConfig = config;
    }

    public void saveDefaultConfig() {
        if (!configFile.exists()) {
            saveResource("config.yml", false);
        }
    }

    /** Copies a resource of the plug-in's jar into the data folder. */
    public void saveResource(String resourcePath, boolean replace) {
        // Bukkit throws IllegalArgumentException for a null or empty path; a null path here throws
        // NullPointerException.
        String path = resourcePath.replace('\\', '/');
        InputStream in = getResource(path);
        if (in == null) {
            throw new IllegalArgumentException("The embedded resource '" + path + "' cannot be found");
        }
        File out = new File(dataFolder, path);
        try (InputStream stream = in) {
            // When the file exists and replace is false, Bukkit logs a warning that it could not
            // be saved; this stub skips it silently.
            if (!out.exists() || replace) {
                out.getParentFile().mkdirs();
                Files.copy(stream, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException e) {
            logger.log(Level.SEVERE, "Could not save " + out.getName() + " to " + out, e);
        }
    }

    /** A resource of this plug-in's own jar (or of the class path for a plug-in loaded from it); null if absent. */
    public InputStream getResource(String filename) {
        ClassLoader loader = getClass().getClassLoader();
        // For a plug-in with its own URLClassLoader, only that loader's jar is searched, without
        // the parent loader, whereas Bukkit asks the plug-in's class loader with getResource.
        URL url = loader instanceof URLClassLoader && loader != ClassLoader.getSystemClassLoader()
                ? ((URLClassLoader) loader).findResource(filename) : loader.getResource(filename);
        if (url == null) {
            return null;
        }
        try {
            URLConnection connection = url.openConnection();
            connection.setUseCaches(false);
            return connection.getInputStream();
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return description.getFullName();
    }
}
