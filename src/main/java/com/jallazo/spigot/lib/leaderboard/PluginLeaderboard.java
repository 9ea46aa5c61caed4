/*
 * Binds a leaderboard to a plugin configuration file. Each constructor stores the plugin class and
 * filename, then calls reload. reload reads enabled, limit, update_delay and update_timeout from
 * the file through parseFromFile. The plugin instance is looked up in the registry by its class on
 * each getPlugin call. getStatementMap and getConnection supply subclasses with the query inputs
 * and throw CSException when either is missing.
 */
package com.jallazo.spigot.lib.leaderboard;

import com.jallazo.spigot.lib.CSRegistry;
import com.jallazo.spigot.lib.database.DataConnection;
import com.jallazo.spigot.lib.database.StatementMap;
import com.jallazo.spigot.lib.exception.CSException;
import com.jallazo.spigot.lib.exception.FileParseException;
import com.jallazo.spigot.lib.file.ConfigFile;
import com.jallazo.spigot.lib.file.FileParsable;
import com.jallazo.spigot.lib.params.Params;
import com.jallazo.spigot.lib.plugin.CSPlugin;
import com.jallazo.spigot.lib.plugin.PluginBased;
import com.jallazo.spigot.lib.service.FileBased;
import com.jallazo.spigot.lib.service.Reloadable;

import java.util.List;
import java.util.Optional;

import lombok.SneakyThrows;

/**
 * Represents a leaderboard loaded from a plugin file
 *
 * Update delay is in milliseconds
 *
 * @param <T> the plugin type
 * @param <V> the result object type
 */
public abstract class PluginLeaderboard<T extends CSPlugin, V> extends CSLeaderboard<V> implements FileBased,
    FileParsable<PluginLeaderboard>, PluginBased<T>, Reloadable {

    /**
     * Only the class is kept; getPlugin resolves the current instance through CSRegistry.
     */
    private Class<T> pluginClass;

    private String filename;
    private String fileId;
    private String rootPath = "";

    public PluginLeaderboard(T plugin, String filename) {
        // This constructor uses the filename as the id as well.
        super(filename);
        this.pluginClass = (Class<T>) plugin.getClass();
        this.filename = filename;
        // reload runs inside the constructor, so a subclass's parseFromFile override runs before
        // the subclass's own field initializers and constructor body.
        this.reload();
    }

    public PluginLeaderboard(T plugin, String id, String filename) {
        super(id);
        this.pluginClass = (Class<T>) plugin.getClass();
        this.filename = filename;
        this.reload();
    }

    @Override
    public T getPlugin() {
        return CSRegistry.registry().plugin(this.pluginClass);
    }

    @Override
    public boolean reload() {
        try {
            // A root path of "" reads the keys from the top level of the file.
            this.parseFromFile("", this.getPlugin().getFile(this.filename));
            return true;
        } catch (FileParseException e) {
            this.getPlugin().logger().error("An error occurred while attempting to load the %s leaderboard", e, this.getId());
            // Parse failures are logged rather than thrown, so construction still completes.
            return false;
        }
    }

    @Override
    public Class<PluginLeaderboard> getResultClass() {
        return PluginLeaderboard.class;
    }

    @Override
    public boolean isParsable(String rootPath, ConfigFile<?> file) {
        return true;
    }

    @Override
    public String getFilename() {
        return this.filename;
    }

    @Override
    public String getFileId() {
        return this.fileId;
    }

    @Override
    public String getRootPath() {
        return this.rootPath;
    }

    @Override
    public PluginLeaderboard<T, V> parseFromFile(String rootPath, ConfigFile<?> file) {
        // Replaces the constructor's filename with the file's own name and records fileId and
        // rootPath.
        this.filename = file.getFilename();
        this.fileId = file.getId();
        this.rootPath = rootPath;

        this.setEnabled(file.getBoolean(this.buildPath(rootPath, "enabled")));
        this.setLimit(file.getInt(this.buildPath(rootPath, "limit")));
        // update_delay and update_timeout are taken in milliseconds, matching how CSLeaderboard
        // compares and waits on them.
        this.setUpdateDelay(file.getLong(this.buildPath(rootPath, "update_delay")));
        this.setUpdateTimeout(file.getLong(this.buildPath(rootPath, "update_timeout")));

        return this;
    }

    @Override
    public int getPriority() {
        return 500;
    }

    @SneakyThrows
    protected StatementMap getStatementMap() {
        // Statements are found by the leaderboard id, so the statement map must be registered
        // under that same id.
        StatementMap map = this.getPlugin().statements().getById(this.getId());
        if (map == null) {
            throw new CSException("Unable to update the '%s' leaderboard, no statements found", this.getId(), this.getId());
        }
        return map;
    }

    @SneakyThrows
    protected DataConnection getConnection() {
        // Uses whichever database the plugin reports as enabled.
        Optional<DataConnection> optional = this.getPlugin().databases().getEnabled();
        if (!optional.isPresent()) {
            throw new CSException("Unable to update the '%s' leaderboard, no enabled database found", this.getId());
        }

        return optional.get();
    }

    @Override
    protected abstract List<V> handleUpdate(Params params);

}
