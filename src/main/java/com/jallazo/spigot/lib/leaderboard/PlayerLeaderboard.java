/*
 * Builds a leaderboard of player UUIDs from a database query. handleUpdate takes the enabled
 * connection and the statement map registered under this leaderboard's id. It builds a SELECT
 * statement from the params, which carry the limit, then waits at most updateTimeout ms for the
 * asynchronous result. The file's "actions" string list is read along with the inherited settings.
 */
package com.jallazo.spigot.lib.leaderboard;

import com.jallazo.spigot.lib.database.DataConnection;
import com.jallazo.spigot.lib.database.StatementMap;
import com.jallazo.spigot.lib.database.StatementType;
import com.jallazo.spigot.lib.database.objects.UUIDResultSetObject;
import com.jallazo.spigot.lib.exception.CSException;
import com.jallazo.spigot.lib.file.ConfigFile;
import com.jallazo.spigot.lib.params.Params;
import com.jallazo.spigot.lib.plugin.CSPlugin;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.stream.Collectors;

import lombok.SneakyThrows;

public class PlayerLeaderboard<T extends CSPlugin> extends PluginLeaderboard<T, UUID> {

    private List<String> actions;

    public PlayerLeaderboard(T plugin, String id) {
        super(plugin, id);
    }

    public PlayerLeaderboard(T plugin, String id, String filename) {
        super(plugin, id, filename);
    }

    @Override
    public PlayerLeaderboard<T> parseFromFile(String rootPath, ConfigFile<?> file) {
        super.parseFromFile(rootPath, file);
        // Read after the inherited settings, under the same root path.
        this.actions = file.getStringList(this.buildPath(rootPath, "actions"), new ArrayList<>());
        return this;
    }

    public List<String> getActions() {
        return this.actions;
    }

    /**
     * getStatementMap and getConnection throw CSException when nothing is available, and
     * SneakyThrows lets that checked exception reach updateLeaders without a declaration, where it
     * is logged.
     */
    @Override
    @SneakyThrows
    protected List<UUID> handleUpdate(Params params) {
        StatementMap statementMap = this.getStatementMap();
        DataConnection connection = this.getConnection();

        String statement = this.getPlugin().statements().getStatement(statementMap, StatementType.SELECT, connection.getType(), params);

        try {
            Future<List<UUIDResultSetObject>> future = connection.findList(statement, UUIDResultSetObject.class);
            // Blocks the calling thread for up to updateTimeout milliseconds.
            List<UUIDResultSetObject> objects = future.get(this.getUpdateTimeout(), TimeUnit.MILLISECONDS);

            return objects.stream()
                .map(UUIDResultSetObject::getUUID)
                .collect(Collectors.toList());
        } catch (InterruptedException | ExecutionException | TimeoutException e) {
            // Wrapping in CSException lets updateLeaders catch the failure and keep the previous
            // list.
            throw new CSException(e, "An error occurred while attempting to update the '%s' leaderboard", this.getId());
        }
    }

}
