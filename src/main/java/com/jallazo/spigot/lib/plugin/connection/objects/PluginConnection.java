/*
 * Gathers the identity of the running plugin and server at construction: id, name, main class,
 * version, the given ip and the server port. toJsonString writes these as a flat JSON object.
 * PluginStats and PluginSupport extend it by passing that JSON into a new JsonBuilder and
 * appending their own fields, so the field names here appear in both payloads.
 */
package com.jallazo.spigot.lib.plugin.connection.objects;

import com.jallazo.spigot.lib.connectors.formatter.JsonBuilder;
import com.jallazo.spigot.lib.connectors.formatter.JsonWriteable;
import com.jallazo.spigot.lib.plugin.CSPlugin;

public class PluginConnection implements JsonWriteable {

    private String buyerId;
    private String plugin;
    private String main;
    private String version;
    private String ip;
    private int port;
    
    public PluginConnection(CSPlugin plugin, String ip) {
        this.buyerId = plugin.getId();
        this.plugin = plugin.getName();
        this.main = plugin.getDescription().getMain();
        this.version = plugin.getDescription().getVersion();
        this.ip = ip;
        this.port = plugin.getServer().getPort();
    }

    /** {@inheritDoc} */
    @Override
    public String toJsonString() {
        return new JsonBuilder()
            .addJsonField("buyerId", buyerId)
            .addJsonField("plugin", plugin)
            .addJsonField("main", main)
            .addJsonField("version", version)
            .addJsonField("ip", ip)
            .addJsonField("port", port)
            .build();
    }

    public String getBuyerId() {
        return buyerId;
    }

    public String getPlugin() {
        return plugin;
    }

    public String getMain() {
        return main;
    }

    public String getVersion() {
        return version;
    }

    public String getIp() {
        return ip;
    }

    /**
     * ip is the only field with a setter, so an address learned after construction can replace the
     * given one. toJsonString reads it at call time.
     */
    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getPort() {
        return port;
    }


}
