/*
 * Converts objects to and from JSON by trying Gson first and, when Gson throws anything, falling
 * back to the object's own methods. Writing falls back to toJsonString. Reading falls back to a
 * new instance built reflectively from params, whose parseJsonString result is returned.
 */
package com.jallazo.spigot.lib.connectors.formatter;

import com.jallazo.spigot.lib.CSRegistry;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.util.stream.Stream;

public class JsonFormatter implements ContentFormatter {

  @Override
  public String toFormattedString(JsonWriteable item) {
    try {
      return new Gson().toJson(item);
    } catch (Exception | Error e) {
      // Any Gson failure, even an Error, falls back to the item's own JSON text.
      return item.toJsonString();
    }
  }

  @Override
  public <T extends JsonReadable> T toObject(BufferedReader reader, Class<T> clazz,
      Object[]... params) {

    try {
      return new Gson().fromJson(reader, clazz);
    } catch (Exception | Error e) {
      // On failure, the lines still left in the reader are joined, each followed by a newline, and
      // parsed through the string path.
      return toObject(toString(reader.lines()), clazz, params);
    }
  }

  @Override
  public <T extends JsonReadable> T toObject(String string, Class<T> clazz,
      Object[]... params) {

    try {
      return new Gson().fromJson(string, clazz);
    } catch (Exception | Error e) {
      JsonReadable readable = createObject(clazz, params);

      // A null from a failed construction makes the whole call return null.
      return readable != null ?
          clazz.cast(readable.parseJsonString(string)) :
          null;
    }
  }

  private String toString(Stream<String> stream) {

    if (stream == null)
      return "";

    StringBuffer buffer = new StringBuffer();

    stream.forEach(s -> buffer.append(s + "\n"));

    return buffer.toString();
  }

  private <T extends JsonReadable> T createObject(Class<T> clazz, Object[] params) {
    try {
      // The constructor is looked up by the exact runtime class of each param, so it must declare
      // those classes and not their supertypes; a null params looks up the no-argument
      // constructor.
      Class<?>[] constructorParameters = new Class<?>[params != null ? params.length : 0];
      if (params != null)
        for (int i = 0; i < params.length; i++)
          constructorParameters[i] = params[i].getClass();

      return clazz.getConstructor(constructorParameters).newInstance(params);

    } catch (Exception | Error e) {
      CSRegistry.registry().logger().error(
          "An exception occurred while attempting to parse a JSON object for class %s",
          clazz.getSimpleName());

      return null;
    }
  }

}
