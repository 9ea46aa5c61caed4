/*
 * Reads a JSON reply holding an ip and a token, fills both in place and returns itself. A key
 * missing from the parsed map leaves its field null.
 */
package com.jallazo.spigot.lib.plugin.connection.objects;

import com.jallazo.spigot.lib.connectors.formatter.JsonReadable;
import com.jallazo.spigot.lib.connectors.formatter.JsonReader;

import java.util.Map;

public class PluginToken implements JsonReadable {

    private String ip;
    private String token;

    public String getIp() {
        return ip;
    }

    public String getToken() {
        return token;
    }

    /** {@inheritDoc} */
    @Override
    public PluginToken parseJsonString(String json) {
        Map<String, String> map = JsonReader.simpleJsonParse(json);
        this.ip = map.get("ip");
        this.token = map.get("token");
        return this;
    }
 
}
