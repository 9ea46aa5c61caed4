/*
 * Builds a JSON object as text by appending "key":value pairs to a string kept without its outer
 * braces, which build adds back. String values are quoted and escaped through a shared Gson that
 * leaves HTML characters alone; other values are written with toString, and collections become
 * bracketed arrays.
 */
package com.jallazo.spigot.lib.connectors.formatter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Collection;
import java.util.stream.Collectors;

public class JsonBuilder {

  private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

  private String json = "";

  public JsonBuilder() {}

  public JsonBuilder(String json) {
    // Outer braces are stripped so later fields append inside the object; for example {"a":1} is
    // kept as "a":1.
    if (json.startsWith("{") && json.endsWith("}"))
      json = json.substring(1, json.length() - 1);

    this.json = json;
  }

  /**
   * Only String values get quoted and escaped. Other objects, nested JSON included, go in raw.
   */
  public JsonBuilder addJsonField(String key, Object object) {
    return addJsonField(key, object, (object instanceof String));
  }

  public JsonBuilder addJsonField(String key, Number number) {
    return addJsonField(key, number, false);
  }

  public JsonBuilder addJsonField(String key, Boolean bool) {
    return addJsonField(key, bool, false);
  }

  public JsonBuilder addJsonArray(String key, Collection<? extends JsonWriteable> collection) {
    if (collection == null || collection.isEmpty())
      return this;

    return addJsonField(key, "[" + collection.stream()
        .map(JsonWriteable::toJsonString)
        .collect(Collectors.joining(",")) + "]", false);
  }

  public JsonBuilder addJsonList(String key, Collection<? extends Object> collection) {
    // A null or empty collection adds no field at all, rather than an empty array.
    if (collection == null || collection.isEmpty())
      return this;

    return addJsonField(key, "[" + collection.stream()
        .map(e -> e instanceof String ? GSON.toJson(e) : e.toString())
        .collect(Collectors.joining(",")) + "]", false);
  }

  public JsonBuilder addJsonField(String key, Object object, boolean isString) {
    // A null or empty key, or a null value, skips the field without any error.
    if (key == null || key.isEmpty() || object == null)
      return this;

    String value = isString ? GSON.toJson(object.toString()) : object.toString();

    return appendField(String.format("\"%s\":%s", key, value));
  }

  private JsonBuilder appendField(String string) {
    // A comma goes before every field but the first.
    json += json.isEmpty() ? string : "," + string;
    return this;
  }

  public String build() {
    // An empty builder yields an empty string, not {}.
    return json.isEmpty() ? json : "{" + json + "}";
  }
}
