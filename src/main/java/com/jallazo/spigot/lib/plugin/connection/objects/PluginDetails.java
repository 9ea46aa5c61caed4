/*
 * Reads plugin metadata sent as JSON. It fills the name, main class and version, plus the updated
 * and created timestamps, in place and returns itself.
 */
package com.jallazo.spigot.lib.plugin.connection.objects;

import com.jallazo.spigot.lib.CSRegistry;
import com.jallazo.spigot.lib.connectors.formatter.JsonReadable;
import com.jallazo.spigot.lib.connectors.formatter.JsonReader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class PluginDetails implements JsonReadable {

    private String plugin;
    private String main;
    private String version;
    private Date updated;
    private Date created;

    public String getPlugin() {
        return plugin;
    }

    public String getMain() {
        return main;
    }

    public String getVersion() {
        return version;
    }

    public Date getUpdated() {
        return updated;
    }

    public Date getCreated() {
        return created;
    }

    /** {@inheritDoc} */
    @Override
    public JsonReadable parseJsonString(String json) {
        Map<String, String> jsonMap = JsonReader.simpleJsonParse(json);
        
        // The pattern needs milliseconds and a numeric zone offset such as +0000. A new formatter
        // is built on each call, so no formatter state is shared between parses.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");

        this.plugin = jsonMap.get("plugin");
        this.main = jsonMap.get("main");
        this.version = jsonMap.get("version");

        try {
            // The dates are parsed in order. If updated fails, created is never tried, and both
            // keep their previous values, while the text fields above are already set.
            this.updated = formatter.parse(jsonMap.get("updated"));
            this.created = formatter.parse(jsonMap.get("created"));
        } catch (ParseException e) {
            // The failure is only logged and the object is still returned without an exception, so
            // callers must allow for null dates.
            CSRegistry.registry().logger().error("An error occurred while parsing the created and updated dates", e);
        }

        return this;
    }

}
