/*
 * Takes a snapshot of server and runtime statistics when constructed and writes them after the
 * shared connection fields from PluginConnection. The player list and online count are filled only
 * when the running server is 1_8_R1 or newer; on older versions the payload reports zero online
 * players and an empty list. Nothing is refreshed after construction, so a new instance is needed
 * for current figures.
 */
package com.jallazo.spigot.lib.plugin.connection.objects;

import com.jallazo.spigot.lib.compatibility.Compatibility;
import com.jallazo.spigot.lib.compatibility.CompatibilityServerType;
import com.jallazo.spigot.lib.compatibility.CompatibilityVersion;
import com.jallazo.spigot.lib.connectors.formatter.JsonBuilder;
import com.jallazo.spigot.lib.connectors.formatter.JsonWriteable;
import com.jallazo.spigot.lib.plugin.CSPlugin;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;

public class PluginStats extends PluginConnection implements JsonWriteable {

    private int onlinePlayers;
    private int maxPlayers;
    private List<PluginPlayer> players;
    private String pluginVersion;
    private String serverType;
    private String serverVersion;
    private String javaVersion;
    private String osName;
    private String osVersion;
    private String osArch;

    public PluginStats(CSPlugin plugin, String ip) {
        super(plugin, ip);
        // Stays 0 on versions below 1_8_R1, where the players list also stays empty.
        this.onlinePlayers = 0;
        // The configured player slot limit, read once here.
        this.maxPlayers = Bukkit.getServer().getMaxPlayers();
        // Built from the players online when this object is created, on the versions whose
        // online-player call gives a collection.
        this.players = Compatibility.current().getVersion().atLeast(CompatibilityVersion.v1_8_R1)
                ? Bukkit.getOnlinePlayers().stream().map(p -> new PluginPlayer(p)).collect(Collectors.toList()) : new ArrayList<>();
        this.pluginVersion = plugin.getDescription().getVersion();
        // serverType and serverVersion are the toString of the current compatibility values, so
        // their text follows those values' names.
        this.serverType = CompatibilityServerType.current().toString();
        this.serverVersion = CompatibilityVersion.current().toString();
        // Standard JVM system properties. Any that is unset gives null, which is passed to the
        // builder as is.
        this.javaVersion = System.getProperty("java.version");
        this.osName = System.getProperty("os.name");
        this.osVersion = System.getProperty("os.version");
        this.osArch = System.getProperty("os.arch");

        // This is assigned after the other fields. On 1_8_R1 or newer it is the size of the online
        // collection at this moment; otherwise it keeps the 0 set above.
        if(Compatibility.current().getVersion().atLeast(CompatibilityVersion.v1_8_R1)) {
            this.onlinePlayers = Bukkit.getServer().getOnlinePlayers().size();
        }
    }

    /** {@inheritDoc} */
    @Override
    public String toJsonString() {
        // Starting from the parent's JSON puts buyerId, plugin, main, version, ip and port first.
        // players goes through addJsonArray from the PluginPlayer list, which is empty below
        // 1_8_R1.
        return new JsonBuilder(super.toJsonString())
            .addJsonField("onlinePlayers", onlinePlayers)
            .addJsonField("maxPlayers", maxPlayers)
            .addJsonArray("players", players)
            .addJsonField("pluginVersion", pluginVersion)
            .addJsonField("serverType", serverType)
            .addJsonField("serverVersion", serverVersion)
            .addJsonField("javaVersion", javaVersion)
            .addJsonField("osName", osName)
            .addJsonField("osVersion", osVersion)
            .addJsonField("osArch", osArch)
            .build();
    }

    public int getOnlinePlayers() {
        return onlinePlayers;
    }

    public int getMaxPlayers() {
        return maxPlayers;
    }

    public String getPluginVersion() {
        return pluginVersion;
    }

    public String getServerType() {
        return serverType;
    }

    public String getServerVersion() {
        return serverVersion;
    }

    public String getOsName() {
        return osName;
    }

    public String getOsArch() {
        return osArch;
    }

    public String getOsVersion() {
        return osVersion;
    }

}
