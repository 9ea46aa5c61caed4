/*
 * Reads an error response body into a status code and a message. parseJsonString fills them in
 * place and returns the same object for chaining, and getMessage collapses whitespace runs on each
 * read.
 */
package com.jallazo.spigot.lib.plugin.connection.objects;

import com.jallazo.spigot.lib.connectors.formatter.JsonReadable;
import com.jallazo.spigot.lib.connectors.formatter.JsonReader;

import java.util.Map;

public class ConnectionError implements JsonReadable {

    private int statusCode;
    private String message;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return removeWhitespace(message);
    }

    /** {@inheritDoc} */
    @Override
    public ConnectionError parseJsonString(String json) {
        Map<String, String> jsonMap = JsonReader.simpleJsonParse(json);

        String msg = jsonMap.get("message");

        // A missing or non-numeric statusCode makes Integer.parseInt throw NumberFormatException
        // before message is set, so statusCode stays 0 and message stays null.
        this.statusCode = Integer.parseInt(jsonMap.get("statusCode"));
        this.message = msg != null ? msg : "n/a";

        return this;
    }

    private String removeWhitespace(String message) {
        if(message == null) {
            return null;
        }

        return message.replaceAll("\\s+", " ");
    }

}
