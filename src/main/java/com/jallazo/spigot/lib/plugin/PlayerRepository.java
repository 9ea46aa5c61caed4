package com.jallazo.spigot.lib.plugin;

import com.jallazo.spigot.lib.CSRegistry;
import com.jallazo.spigot.lib.database.DataConnection;
import com.jallazo.spigot.lib.events.CSPlayerObjectRegisteredEvent;
import com.jallazo.spigot.lib.events.CSUpdateEvent;
import com.jallazo.spigot.lib.exception.PlayerDeleteException;
import com.jallazo.spigot.lib.exception.PlayerLoadingException;
import com.jallazo.spigot.lib.params.Params;
import com.jallazo.spigot.lib.service.CSService;
import com.jallazo.spigot.lib.service.Message;
import com.jallazo.spigot.lib.service.Reloadable;
import com.jallazo.spigot.lib.time.TimeType;

import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import lombok.SneakyThrows;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * A repository for player caching.
 * This repository registers a join and quit listener in order to save cache and load data,
 * all it requires are the specified player object classes.
 * @param <T> the plugin type
 * @param <V> the player object type
 */
public abstract class PlayerRepository<T extends CSPlugin, V extends PlayerObject<T,?>> 
    extends CSService<UUID, V> implements PluginBased<T>, Listener, Reloadable {

    /**
     * Set once in init and returned by getPlugin; logger() in PluginBased depends on it.
     */
    private T plugin;
    private long retention;
    private long loadDelay;
    private long lastCleared;
    /**
     * UUIDs whose load is scheduled on join but has not started yet; getById refuses to load
     * these.
     */
    private Set<UUID> delayed;

    /**
     * Default retention of 600000 ms keeps an offline player's object for 10 minutes after its
     * last registration. The load delay is 0.
     */
    public PlayerRepository(T plugin, String name) {
        super(name);
        // Created before init registers this as a listener, so the handlers always find the set.
        delayed = ConcurrentHashMap.newKeySet();
        init(plugin, 600000, 0);
    }

    public PlayerRepository(T plugin, String name, long retention) {
        super(name);
        delayed = ConcurrentHashMap.newKeySet();
        init(plugin, retention, 0);
    }

    public PlayerRepository(T plugin, String name, long retention, long loadDelay) {
        super(name);
        delayed = ConcurrentHashMap.newKeySet();
        init(plugin, retention, loadDelay);
    }

    /**
     * Every construction registers this instance for events, so each repository receives join,
     * quit and update events on its own.
     */
    private void init(T plugin, long retention, long loadDelay) {
        this.plugin = plugin;
        this.retention = retention;
        this.loadDelay = loadDelay;
        this.setLogger(plugin.logger());

        Bukkit.getPluginManager().registerEvents(this, this.plugin);
    }

    /**********************************************************************/
    /* plugin                                                             */
    /**********************************************************************/
    
    /** {@inheritDoc} */
    @Override
    public T getPlugin() {
        return plugin;
    }

    /**********************************************************************/
    /* messages                                                           */
    /**********************************************************************/

    /** {@inheritDoc} */
    @Override
    protected String getHeaderMessage() {
        return null;
    }

    /** {@inheritDoc} */
    @Override
    protected String getRegisterMessage(V o) {
        return null;
    }

    /**********************************************************************/
    /* variables                                                          */
    /**********************************************************************/

    protected long getRetention() {
        return retention;
    }

    protected long getLoadDelay() {
        return loadDelay;
    }

    protected long getLastCleared() {
        return lastCleared;
    }

    protected boolean isDelayed(UUID uuid) {
        return delayed.contains(uuid);
    }

    protected void setRetention(long retention) {
        this.retention = retention;
    }

    protected void setLoadDelay(long loadDelay) {
        this.loadDelay = loadDelay;
    }

    /**********************************************************************/
    /* abstract methods                                                   */
    /**********************************************************************/

    /**
     * Retrieves a player object by uuid.
     * This object should reference an object retrieved from the database.
     * @param uuid unique identifier
     * @return a player object
     */
    public abstract V getPlayerObject(UUID uuid);

    /**
     * Retrieves all unique identifiers which should be excluded during cache clearing.
     * If using something such as BungeeCord it is recommended to not clear caches of players connected.
     * @return a set of unique ids
     */
    public abstract Set<UUID> getCacheExempt();

    /**********************************************************************/
    /* object retrievers                                                  */
    /**********************************************************************/

    /**
     * Deletes a player object related to this repository.
     * @param uuid player id
     */
    @SneakyThrows
    public void deleteById(UUID uuid) {
        // Nothing is deleted unless an object was found and at least one database is enabled.
        V playerObject = getPlayerObject(uuid);

        if(playerObject == null) {
            throw new PlayerDeleteException("Failed to retrieve an object for a player with the UUID '%s'", uuid.toString());
        }

        List<DataConnection> connections = getPlugin().databases().getAllEnabled();

        if(connections.isEmpty()) {
            throw new PlayerDeleteException("No enabled databases could be found while attempting to delete an object for a player with the UUID '%s'", uuid.toString());
        }

        // An exception from one connection ends the loop, so later connections are not deleted
        // from and the cache entry is kept.
        connections.forEach(connection -> connection.delete(playerObject));

        // Cache-exempt ids stay cached even after deletion, because remove skips them.
        remove(uuid);
    }

    @Override
    public V getById(UUID uuid) {
        // Cached objects are returned first. Otherwise the object is loaded and cached, unless its
        // join load is still pending.
        V playerObject = super.getById(uuid);

        if(playerObject != null) {
            return playerObject;
        }

        if(isDelayed(uuid)) {
            throw new PlayerLoadingException(String.format("The player with the id '%s' is still loading...", uuid.toString()));
        }

        playerObject = getPlayerObject(uuid);
        // A null result is not cached, so the next call loads it again.
        register(playerObject);

        return playerObject;
    }

    /**********************************************************************/
    /* crud objects                                                       */
    /**********************************************************************/

    @Override
    public void register(V playerObject) {
        if(playerObject == null) return;

        // clearCache measures retention from this timestamp, so each registration restarts the
        // retention period.
        playerObject.setLastUpdated(System.currentTimeMillis());

        super.register(playerObject);

        // The event is dispatched after caching, so listeners can already find the object through
        // getById.
        CSPlayerObjectRegisteredEvent event = new CSPlayerObjectRegisteredEvent(playerObject);

        CSRegistry.registry().dispatchEvent(event);
    }

    @Override
    public void remove(UUID uuid) {
        // Exempt ids are never evicted, whether the call comes from a join, a delete or
        // clearCache.
        if(getCacheExempt().contains(uuid)) return;

        super.remove(uuid);
    }

    /**
     * Checks if a player is currently loading.
     * This would only be true if the player's data is currently being loaded.
     * @param uuid player id
     * @return true if player is loading
     */
    public boolean isLoading(UUID uuid) {
        // Apart from a pending join load, this calls getById, which may load and cache the player
        // as a side effect.
        return isLoading(uuid, null, null, null);
    }

    /**
     * Will return true if the player is loading.
     * @param player player
     * @param message (optional) message to send if a player is loading
     * @param params (optional) params to send if a message is provided and a player
     * @return true if player is loading
     */
    public boolean isLoading(Player player, Message message, Params params) {
        return player == null ? false : isLoading(player.getUniqueId(), player, message, params);
    }

    /**
     * Will return true if the player is loading.
     * If provided any additional information then a message will send if the player is loading.
     * @param sender sender
     * @param message (optional) message to send if a player is loading
     * @param params (optional) params to send if a message is provided and a player
     * @return true if player is loading
     */
    public boolean isLoading(UUID uuid, CommandSender sender, Message message, Params params) {
        try {
            getById(uuid);
            return false;
        } catch (PlayerLoadingException e) {
            // A message is sent only when sender, message and params are all given.
            if(sender != null && message != null && params != null) {
                message.send(sender, params);
            }
            return true;
        }
    }

    /**********************************************************************/
    /* events                                                             */
    /**********************************************************************/

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        if(event.getPlayer() == null) return;

        UUID uuid = event.getPlayer().getUniqueId();

        // The id is marked before the cached copy is dropped, so a getById in between throws
        // instead of loading early.
        delayed.add(uuid);
        remove(uuid); // Drop any cached object so it is loaded again

        // The mark is cleared just before the load. A null result leaves nothing cached.
        plugin.tasks().runAsyncLater(() -> {
            delayed.remove(uuid);

            V playerObject = getPlayerObject(uuid);

            register(playerObject);

        }, this.loadDelay);
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        if(event.getPlayer() == null) return;

        // getById may load the object only to save it. A player whose join load is still pending
        // is not saved, and only a warning is logged.
        try {
            V playerObject = getById(event.getPlayer().getUniqueId());

            if(playerObject == null) return;

            playerObject.save();
        } catch (PlayerLoadingException e) {
            logger().warn("Attempted to save the player with the id '%s' however they are still loading... If you are seeing this warning often you may need to lower your load delay.", event.getPlayer().getUniqueId().toString());
        }
    }

    @EventHandler
    public void onUpdate(CSUpdateEvent event) {
        // Only minute ticks trigger a cache sweep.
        if(event.getType() != TimeType.MINUTE) {
            return;
        }

        clearCache(event.getTimeCalled(), false);
    }

    /**********************************************************************/
    /* misc.                                                              */
    /**********************************************************************/

    /**
     * Clears all cached objects which are considered cacheable.
     * If force is true then all cached objects will be cleared.
     * 
     * This operation is async and compares the time of update with the current time called to determine whether the player should be kept.
     * @param force true to force clear
     */
    public void clearCache(boolean force) {
        clearCache(System.currentTimeMillis(), force);
    }

    /**
     * Performs clearCache(boolean) on the async task thread.
     * @param timeCalled time
     * @param force true to force clear
     */
    public void clearCache(long timeCalled, boolean force) {
        getCacheExempt();

        // The sweep runs asynchronously, and lastCleared is updated only after it has finished.
        getPlugin().tasks().runAsync(() -> {
            getAll().values().stream()
                /* only keep offline players */
                .filter(user -> {
                    OfflinePlayer player = Bukkit.getOfflinePlayer(user.getId());
                    // Online players are never evicted here, even with force.
                    return player == null || !player.isOnline();
                })
                .forEach(user -> {
                    // With retention 600000 and lastUpdated 1000000, the entry is kept while
                    // timeCalled < 1600000. Force skips only this age check.
                    if(!force && timeCalled < user.getLastUpdated() + getRetention()) {
                        return;
                    }

                    remove(user.getId());
                });

            this.lastCleared = timeCalled;
        });
    }

}
