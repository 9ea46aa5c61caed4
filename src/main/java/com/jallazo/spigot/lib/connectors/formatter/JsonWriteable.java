/*
 * Contract for an object that writes itself as a JSON string.
 */
package com.jallazo.spigot.lib.connectors.formatter;

public interface JsonWriteable {

  public String toJsonString();
}
