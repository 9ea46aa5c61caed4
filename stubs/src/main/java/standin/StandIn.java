// The stand-in server harness (not part of the Bukkit API): starts the stand-in server in this process, loads plug-ins, and runs console lines (see README).
package standin;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_9_R2.CraftServer;
import org.bukkit.craftbukkit.v1_9_R2.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * One running stand-in server. Console verbs: a plain line is a console command; {@code join NAME}, {@code quit NAME},
 * {@code op NAME}, {@code perm NAME NODE}, {@code as NAME LINE}, {@code vote NAME SERVICE}, {@code click NAME SLOT},
 * {@code close NAME}, {@code stop}.
 */
public final class StandIn {
    /** The stand-in plug-ins that can be enabled by name, and their main classes. */
    public static final Map<String, String> STAND_IN_PLUGINS = new LinkedHashMap<>();

    static {
        STAND_IN_PLUGINS.put("Vault", "net.milkbowl.vault.Vault");
        STAND_IN_PLUGINS.put("Votifier", "com.vexsoftware.votifier.Votifier");
        STAND_IN_PLUGINS.put("PlaceholderAPI", "me.clip.placeholderapi.PlaceholderAPIPlugin");
        STAND_IN_PLUGINS.put("MVdWPlaceholderAPI", "be.maximvdw.placeholderapi.MVdWPlaceholderAPI");
    }

    private static StandIn running;

    private final CraftServer server;
    private volatile boolean stopped;

    private StandIn(CraftServer server) {
        this.server = server;
    }

    /** Starts the server in serverDir and enables the named stand-in plug-ins ("Vault", "Votifier", ...). */
    public static synchronized StandIn start(File serverDir, String... standInPlugins) {
        if (running != null && !running.stopped) {
            throw new IllegalStateException("A stand-in server is already running; stop it first");
        }
        serverDir.mkdirs();
        new File(serverDir, "plugins").mkdirs();
        CraftServer server = new CraftServer(serverDir);
        Bukkit.setServer(server);
        StandIn standIn = new StandIn(server);
        running = standIn;
        server.getLogger().info("Starting stand-in server " + server.getVersion() + " in " + serverDir.getAbsolutePath());
        for (String name : standInPlugins) {
            String main = STAND_IN_PLUGINS.get(name);
            if (main == null) {
                server.getLogger().severe("No stand-in plug-in named " + name + "; known: " + STAND_IN_PLUGINS.keySet());
                continue;
            }
            standIn.load(new PluginDescriptionFile(name, "1.0", main), StandIn.class.getClassLoader());
        }
        return standIn;
    }

    public CraftServer getServer() {
        return server;
    }

    /** Loads and enables a plug-in on the primary thread; null when it could not be constructed. */
    Plugin load(PluginDescriptionFile description, ClassLoader loader) {
        return sync(() -> {
            try {
                Plugin plugin = server.getPluginManager().loadPlugin(description, loader);
                server.getPluginManager().enablePlugin(plugin);
                return plugin;
            } catch (Throwable e) {
                server.getLogger().log(Level.SEVERE, "Could not load " + description.getFullName(), e);
                return null;
            }
        });
    }

    /** Loads every jar in serverDir/plugins (by plugin.yml, soft dependencies first) and enables them. */
    public List<Plugin> loadPluginJars() {
        return sync(() -> {
            List<Plugin> plugins = server.getPluginManager().loadPlugins(new File(server.getWorldContainer(), "plugins"));
            for (Plugin plugin : plugins) {
                server.getPluginManager().enablePlugin(plugin);
            }
            return plugins;
        });
    }

    /** Loads the plug-in whose plugin.yml is on the class path: constructs its main class and enables it (its commands come with it). */
    public Plugin loadClasspathPlugin() {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        URL url = loader.getResource("plugin.yml");
        if (url == null) {
            throw new IllegalStateException("No plugin.yml on the class path");
        }
        PluginDescriptionFile description;
        try (InputStream in = url.openStream()) {
            description = new PluginDescriptionFile(in);
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read " + url, e);
        }
        Plugin plugin = load(description, loader);
        if (plugin == null) {
            throw new IllegalStateException("Could not load " + description.getFullName() + " (see the log)");
        }
        return plugin;
    }

    /** Runs one console line (see the class comment) and returns when its synchronous part is done. */
    public void line(String line) {
        String trimmed = line.trim();
        if (trimmed.isEmpty()) {
            return;
        }
        server.print("> " + trimmed);
        if (trimmed.equals("stop")) {
            stop();
            return;
        }
        sync(() -> {
            try {
                verb(trimmed);
            } catch (RuntimeException e) {
                server.getLogger().log(Level.SEVERE, "Error running '" + trimmed + "'", e);
            }
        });
    }

    private void verb(String line) {
        String[] words = line.split(" +", 3);
        String verb = words[0].toLowerCase();
        boolean known = Arrays.asList("join", "quit", "op", "perm", "as", "vote", "click", "close").contains(verb);
        if (!known) {
            server.consoleCommand(line);
            return;
        }
        int needed = verb.equals("perm") || verb.equals("as") || verb.equals("vote") || verb.equals("click") ? 3 : 2;
        if (words.length < needed) {
            server.getLogger().info("Usage: join NAME | quit NAME | op NAME | perm NAME NODE | as NAME LINE"
                    + " | vote NAME SERVICE | click NAME SLOT | close NAME | stop");
            return;
        }
        String name = words[1];
        switch (verb) {
            case "join":
                server.join(name);
                break;
            case "quit":
                server.quit(name);
                break;
            case "op":
                server.getOfflinePlayer(name).setOp(true);
                server.getLogger().info("Made " + name + " a server operator");
                break;
            case "perm":
                server.addPermission(server.getOfflinePlayer(name).getUniqueId(), words[2].trim());
                server.getLogger().info("Gave " + name + " the permission " + words[2].trim());
                break;
            case "vote":
                vote(name, words[2].trim());
                break;
            default:
                CraftPlayer player = server.getPlayerExact(name);
                if (player == null) {
                    server.getLogger().info("No player named " + name + " is online");
                } else if (verb.equals("as")) {
                    server.playerCommand(player, words[2].startsWith("/") ? words[2].substring(1) : words[2]);
                } else if (verb.equals("click")) {
                    server.click(player, Integer.parseInt(words[2].trim()));
                } else {
                    player.closeInventory();
                }
        }
    }

    /** A vote from a vote site arrives through the Votifier stand-in. */
    private void vote(String name, String service) {
        try {
            Class<?> voteClass = Class.forName("com.vexsoftware.votifier.model.Vote");
            Object vote = voteClass.getConstructor().newInstance();
            voteClass.getMethod("setServiceName", String.class).invoke(vote, service);
            voteClass.getMethod("setUsername", String.class).invoke(vote, name);
            voteClass.getMethod("setAddress", String.class).invoke(vote, "127.0.0.1");
            voteClass.getMethod("setTimeStamp", String.class).invoke(vote, String.valueOf(System.currentTimeMillis()));
            Class.forName("com.vexsoftware.votifier.Votifier").getMethod("fireVote", voteClass).invoke(null, vote);
        } catch (ReflectiveOperationException e) {
            server.getLogger().log(Level.SEVERE, "Could not fire a vote through Votifier", e);
        }
    }

    /** Everything printed so far: log lines, "[NAME] text", "[Console] text", "[Broadcast] text". */
    public List<String> output() {
        return server.getOutput();
    }

    /** What the player (or "Console") received: messages, broadcasts, titles, action bars, inventory lines. */
    public List<String> received(String name) {
        return server.getReceived(name);
    }

    public void clearOutput() {
        server.clearOutput();
    }

    /** Waits the given number of primary-thread ticks, then until no asynchronous task is running or due. */
    public void ticks(int ticks) {
        if (server.isPrimaryThread()) {
            throw new IllegalStateException("ticks() would wait for itself on the primary thread");
        }
        try {
            server.getScheduler().waitTicks(ticks);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Runs the callable on the primary thread and returns its result. */
    public <T> T sync(Callable<T> callable) {
        if (server.isPrimaryThread()) {
            try {
                return callable.call();
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        try {
            return server.getScheduler().callOnPrimary(callable).get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        } catch (ExecutionException e) {
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            if (e.getCause() instanceof Error) {
                throw (Error) e.getCause();
            }
            throw new IllegalStateException(e.getCause());
        }
    }

    /** Runs the task on the primary thread and returns when it is done. */
    public void sync(Runnable task) {
        sync(() -> {
            task.run();
            return null;
        });
    }

    /** The online player of that name, or null. */
    public Player player(String name) {
        return server.getPlayerExact(name);
    }

    /** Disables the plug-ins (on the primary thread) and stops the threads, once; the stopped server stays in Bukkit until the next start. */
    public void stop() {
        if (stopped) {
            return;
        }
        stopped = true;
        sync(() -> {
            for (Player player : server.getOnlinePlayers()) {
                server.quit(player.getName());
            }
            server.getPluginManager().disablePlugins();
        });
        server.getScheduler().shutdown();
        HandlerList.unregisterAll();
        server.getLogger().info("Stopped");
    }
}
