// Stand-in for the CraftBukkit type org.bukkit.craftbukkit.v1_9_R2.CraftServer (a plain replacement written from its callers, see README).
package org.bukkit.craftbukkit.v1_9_R2;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_9_R2.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_9_R2.inventory.CraftInventory;
import org.bukkit.craftbukkit.v1_9_R2.inventory.CraftInventoryView;
import org.bukkit.craftbukkit.v1_9_R2.scheduler.CraftScheduler;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.server.ServerCommandEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.SimplePluginManager;
import org.bukkit.plugin.SimpleServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.messaging.Messenger;

/**
 * The server: players (online, and known ones kept in usercache.yml), permissions and op, commands, the console,
 * plug-ins, services and the scheduler. Everything printed goes to standard output and is kept for {@link #getOutput()}.
 */
public final class CraftServer implements Server {
    private final File serverDir;
    private final Logger logger = Logger.getAnonymousLogger();
    private final SimplePluginManager pluginManager = new SimplePluginManager(this);
    private final SimpleServicesManager servicesManager = new SimpleServicesManager();
    private final CraftScheduler scheduler;
    private final List<World> worlds = new ArrayList<>();
    private final Map<UUID, CraftPlayer> online = new LinkedHashMap<>();
    private final YamlConfiguration userCache;
    private final Set<UUID> ops = new HashSet<>();
    private final Map<UUID, Set<String>> permissions = new LinkedHashMap<>();
    private final List<String> output = new ArrayList<>();
    private final Map<String, List<String>> received = new LinkedHashMap<>();
    private final Set<String> outgoingChannels = new HashSet<>();
    private final ConsoleCommandSender console = new Console();

    public CraftServer(File serverDir) {
        this.serverDir = serverDir;
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            private final SimpleFormatter formatter = new SimpleFormatter();

            @Override
            public void publish(LogRecord record) {
                StringBuilder line = new StringBuilder("[" + record.getLevel().getName() + "] " + formatter.formatMessage(record));
                if (record.getThrown() != null) {
                    StringWriter trace = new StringWriter();
                    record.getThrown().printStackTrace(new PrintWriter(trace));
                    line.append(System.lineSeparator()).append(trace.toString().trim());
                }
                print(line.toString());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        this.userCache = YamlConfiguration.loadConfiguration(new File(serverDir, "usercache.yml"));
        this.worlds.add(new CraftWorld(this, "world"));
        this.scheduler = new CraftScheduler(logger);
    }

    // ---- output

    /** Prints a line to standard output and keeps it. */
    public void print(String line) {
        synchronized (output) {
            output.add(line);
        }
        System.out.println(line);
    }

    public List<String> getOutput() {
        synchronized (output) {
            return new ArrayList<>(output);
        }
    }

    /** Prints "[NAME] text" and keeps the text as received by that player. */
    public void receive(String name, String text, boolean print) {
        synchronized (output) {
            received.computeIfAbsent(name.toLowerCase(Locale.ROOT), k -> new ArrayList<>()).add(text);
        }
        if (print) {
            print("[" + name + "] " + text);
        }
    }

    public List<String> getReceived(String name) {
        synchronized (output) {
            return new ArrayList<>(received.getOrDefault(name.toLowerCase(Locale.ROOT), Collections.emptyList()));
        }
    }

    public void clearOutput() {
        synchronized (output) {
            output.clear();
            received.clear();
        }
    }

    // ---- players

    private static UUID offlineUUID(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    /** The name as the user cache spells it, or null when the player never joined. */
    private synchronized String knownName(String name) {
        for (String key : userCache.getKeys(false)) {
            if (key.equalsIgnoreCase(name)) {
                return key;
            }
        }
        return null;
    }

    private synchronized String knownName(UUID uuid) {
        for (String key : userCache.getKeys(false)) {
            if (uuid.toString().equals(userCache.getString(key + ".uuid"))) {
                return key;
            }
        }
        return null;
    }

    public synchronized long getFirstPlayed(UUID uuid) {
        String name = knownName(uuid);
        return name == null ? 0 : userCache.getLong(name + ".first-played");
    }

    public synchronized long getLastPlayed(UUID uuid) {
        String name = knownName(uuid);
        return name == null ? 0 : userCache.getLong(name + ".last-played");
    }

    private synchronized void remember(Player player) {
        String name = knownName(player.getUniqueId());
        long now = System.currentTimeMillis();
        if (name == null) {
            name = player.getName();
            userCache.set(name + ".uuid", player.getUniqueId().toString());
            userCache.set(name + ".first-played", now);
        }
        userCache.set(name + ".last-played", now);
        try {
            userCache.save(new File(serverDir, "usercache.yml"));
        } catch (IOException e) {
            logger.log(Level.WARNING, "Could not save usercache.yml", e);
        }
    }

    /** A player connects: the join event is called, and from then on the player has played before. */
    public CraftPlayer join(String name) {
        if (getPlayerExact(name) != null) {
            logger.info(name + " is already online");
            return getPlayerExact(name);
        }
        String known = knownName(name);
        UUID uuid = known != null ? UUID.fromString(userCache.getString(known + ".uuid")) : offlineUUID(name);
        CraftPlayer player = new CraftPlayer(this, known != null ? known : name, uuid, known != null);
        synchronized (this) {
            online.put(uuid, player);
        }
        remember(player);
        logger.info(player.getName() + "[/127.0.0.1] logged in with entity id " + player.getEntityId());
        pluginManager.callEvent(new PlayerJoinEvent(player));
        player.setJoined();
        return player;
    }

    /** A player leaves: an open inventory is closed, then the quit event is called. */
    public void quit(String name) {
        CraftPlayer player = getPlayerExact(name);
        if (player == null) {
            logger.info(name + " is not online");
            return;
        }
        player.closeInventory();
        pluginManager.callEvent(new PlayerQuitEvent(player));
        synchronized (this) {
            online.remove(player.getUniqueId());
        }
        remember(player);
        logger.info(player.getName() + " left the game");
    }

    public CraftPlayer getPlayerExact(String name) {
        for (CraftPlayer player : getOnlinePlayers()) {
            if (player.getName().equalsIgnoreCase(name)) {
                return player;
            }
        }
        return null;
    }

    @Override
    public synchronized Collection<CraftPlayer> getOnlinePlayers() {
        // A snapshot taken under the lock, so players who join or quit later don't show in it;
        // CraftBukkit returns one unmodifiable live view of its player list.
        return Collections.unmodifiableList(new ArrayList<>(online.values()));
    }

    /** The online player of that name, else the one whose name starts with it (the closest in length). */
    @Override
    public Player getPlayer(String name) {
        Player found = getPlayerExact(name);
        if (found == null) {
            String lower = name.toLowerCase(Locale.ROOT);
            for (CraftPlayer player : getOnlinePlayers()) {
                if (player.getName().toLowerCase(Locale.ROOT).startsWith(lower)
                        && (found == null || player.getName().length() < found.getName().length())) {
                    found = player;
                }
            }
        }
        return found;
    }

    @Override
    public synchronized Player getPlayer(UUID id) {
        return online.get(id);
    }

    @Override
    public OfflinePlayer getOfflinePlayer(String name) {
        Player player = getPlayerExact(name);
        if (player != null) {
            return player;
        }
        String known = knownName(name);
        // A new object is made on each call here; CraftBukkit keeps one offline player per UUID
        // and hands that one back.
        return known != null ? new CraftOfflinePlayer(this, known, UUID.fromString(userCache.getString(known + ".uuid")))
                : new CraftOfflinePlayer(this, name, offlineUUID(name));
    }

    @Override
    public OfflinePlayer getOfflinePlayer(UUID id) {
        Player player = getPlayer(id);
        return player != null ? player : new CraftOfflinePlayer(this, knownName(id), id);
    }

    // ---- permissions

    public synchronized boolean isOp(UUID uuid) {
        return ops.contains(uuid);
    }

    public synchronized void setOp(UUID uuid, boolean op) {
        if (op) {
            ops.add(uuid);
        } else {
            ops.remove(uuid);
        }
    }

    public synchronized void addPermission(UUID uuid, String node) {
        permissions.computeIfAbsent(uuid, k -> new HashSet<>()).add(node.toLowerCase(Locale.ROOT));
    }

    /**
     * A permission given to the player (or granted as a child of one given), else the default that a plug-in
     * declares for it (true, false, op, not op), else whether the player is op.
     */
    public synchronized boolean hasPermission(UUID uuid, String node) {
        String lower = node.toLowerCase(Locale.ROOT);
        for (String given : permissions.getOrDefault(uuid, Collections.emptySet())) {
            if (given.equals(lower) || grants(given, lower, 0)) {
                return true;
            }
        }
        Map<String, Object> declared = declaredPermission(lower);
        Object def = declared == null ? null : declared.get("default");
        if (def == null) {
            return isOp(uuid);
        }
        String value = def.toString().toLowerCase(Locale.ROOT);
        return value.equals("true") || (value.equals("op") && isOp(uuid)) || (value.equals("not op") || value.equals("!op")) && !isOp(uuid);
    }

    private boolean grants(String parent, String node, int depth) {
        Map<String, Object> declared = declaredPermission(parent);
        if (declared == null || !(declared.get("children") instanceof Map) || depth > 10) {
            return false;
        }
        for (Map.Entry<?, ?> child : ((Map<?, ?>) declared.get("children")).entrySet()) {
            String name = child.getKey().toString().toLowerCase(Locale.ROOT);
            if (Boolean.TRUE.equals(child.getValue()) && (name.equals(node) || grants(name, node, depth + 1))) {
                return true;
            }
        }
        return false;
    }

    private Map<String, Object> declaredPermission(String node) {
        for (Plugin plugin : pluginManager.getPlugins()) {
            for (Map.Entry<String, Map<String, Object>> e : plugin.getDescription().getPermissions().entrySet()) {
                if (e.getKey().equalsIgnoreCase(node)) {
                    return e.getValue();
                }
            }
        }
        return null;
    }

    // ---- commands

    /** The command of an enabled plug-in with that name or alias ("plugin:name" also works); null if none. */
    public PluginCommand getPluginCommand(String label) {
        String name = label.toLowerCase(Locale.ROOT);
        String owner = null;
        if (name.contains(":")) {
            owner = name.substring(0, name.indexOf(':'));
            name = name.substring(name.indexOf(':') + 1);
        }
        for (Plugin plugin : pluginManager.getPlugins()) {
            if (plugin instanceof JavaPlugin && plugin.isEnabled()
                    && (owner == null || plugin.getName().equalsIgnoreCase(owner))) {
                PluginCommand command = ((JavaPlugin) plugin).getCommand(name);
                if (command != null) {
                    return command;
                }
            }
        }
        return null;
    }

    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] parts = commandLine.trim().split(" ", -1);
        // Only commands of enabled plug-ins are looked up here, while CraftBukkit's command map
        // also holds the server's built-in commands.
        PluginCommand command = getPluginCommand(parts[0]);
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        try {
            // The label reaches the command as typed, while CraftBukkit's command map lower-cases
            // it first.
            return command.execute(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
        } catch (Throwable e) {
            // Here the failure is logged, reported to the sender and turned into false, while
            // CraftBukkit's dispatchCommand lets a CommandException wrapping it reach the caller.
            logger.log(Level.SEVERE, "Unhandled exception executing '" + commandLine + "' in "
                    + command.getPlugin().getDescription().getFullName(), e);
            sender.sendMessage("\u00A7cAn internal error occurred while attempting to perform this command");
            return false;
        }
    }

    /** A line typed at the console: a ServerCommandEvent, then the command unless it was cancelled. */
    public void consoleCommand(String line) {
        ServerCommandEvent event = new ServerCommandEvent(console, line);
        pluginManager.callEvent(event);
        if (!event.isCancelled()) {
            dispatchCommand(console, event.getCommand());
        }
    }

    /** The player types "/line": a PlayerCommandPreprocessEvent, then the command unless it was cancelled. */
    public void playerCommand(Player player, String line) {
        PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, "/" + line);
        pluginManager.callEvent(event);
        if (!event.isCancelled()) {
            logger.info(player.getName() + " issued server command: " + event.getMessage());
            dispatchCommand(player, event.getMessage().substring(1));
        }
    }

    /** A left click on a raw slot of the view the player has open (-999 is outside the window). */
    public void click(CraftPlayer player, int rawSlot) {
        CraftInventoryView view = player.getOpenView();
        if (view == null) {
            logger.info(player.getName() + " has no inventory open");
            return;
        }
        int top = view.getTopInventory().getSize();
        InventoryType.SlotType type = rawSlot < 0 ? InventoryType.SlotType.OUTSIDE
                : rawSlot >= top + 27 ? InventoryType.SlotType.QUICKBAR : InventoryType.SlotType.CONTAINER;
        InventoryClickEvent event = new InventoryClickEvent(view, type, rawSlot, ClickType.LEFT, InventoryAction.PICKUP_ALL);
        if (rawSlot >= top + view.getBottomInventory().getSize()) {
            logger.info("No slot " + rawSlot + " in the open inventory");
            return;
        }
        if (event.getCurrentItem() == null) {
            event = new InventoryClickEvent(view, type, rawSlot, ClickType.LEFT, InventoryAction.NOTHING);
        }
        pluginManager.callEvent(event);
    }

    // ---- the rest of the server

    public List<World> getWorlds() {
        // The live list is returned, so callers can change it; CraftBukkit returns a new copy on
        // each call.
        return worlds;
    }

    @Override
    public World getWorld(String name) {
        for (World world : worlds) {
            if (world.getName().equalsIgnoreCase(name)) {
                return world;
            }
        }
        return null;
    }

    @Override
    public int broadcastMessage(String message) {
        // Here every online player gets the message and is counted; CraftBukkit sends it only to
        // senders with the bukkit.broadcast.user permission and counts those.
        print("[Broadcast] " + message);
        Collection<CraftPlayer> players = getOnlinePlayers();
        for (CraftPlayer player : players) {
            receive(player.getName(), message, false);
        }
        return players.size();
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        if (size % 9 != 0 || size <= 0 || size > 54) {
            throw new IllegalArgumentException("Chests must have a size that is a multiple of 9!");
        }
        // The owner argument is dropped here, unlike CraftBukkit, whose custom inventory keeps it
        // as its holder.
        return new CraftInventory(size, title, InventoryType.CHEST);
    }

    @Override
    public int getMaxPlayers() {
        // Fixed here; CraftBukkit reads max-players from server.properties.
        return 20;
    }

    @Override
    public Messenger getMessenger() {
        return (plugin, channel) -> outgoingChannels.add(channel);
    }

    @Override
    public String getMotd() {
        // Fixed here; CraftBukkit returns the motd setting.
        return "A Minecraft Server";
    }

    @Override
    public SimplePluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public int getPort() {
        // Fixed here; CraftBukkit returns the configured server port.
        return 25565;
    }

    @Override
    public SimpleServicesManager getServicesManager() {
        return servicesManager;
    }

    @Override
    public String getVersion() {
        // Fixed text here; CraftBukkit builds it from its build and game version.
        return "git-Bukkit-stand-in (MC: 1.9.4)";
    }

    @Override
    public CraftScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    @Override
    public boolean isPrimaryThread() {
        return scheduler.isPrimaryThread();
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    @Override
    public boolean getOnlineMode() {
        // Always false here; CraftBukkit returns the online-mode setting.
        return false;
    }

    @Override
    public File getWorldContainer() {
        return serverDir;
    }

    /** The console: it has every permission; what it is sent is printed as "[Console] text". */
    private final class Console implements ConsoleCommandSender {
        @Override
        public void sendMessage(String message) {
            receive("Console", message, true);
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }

        @Override
        public boolean hasPermission(String name) {
            // Every node is granted here; CraftBukkit's console, though op, is refused nodes whose
            // declared default is false or not op.
            return true;
        }

        @Override
        public boolean isOp() {
            return true;
        }

        @Override
        public void setOp(boolean value) {
            throw new UnsupportedOperationException("Cannot change operator status of server console");
        }
    }
}
