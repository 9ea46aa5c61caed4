/*
 * Contract for an object that fills or builds itself from a JSON string.
 */
package com.jallazo.spigot.lib.connectors.formatter;

public interface JsonReadable {

  public JsonReadable parseJsonString(String jsonString);
}
