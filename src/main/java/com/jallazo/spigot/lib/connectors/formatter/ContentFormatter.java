/*
 * Contract for turning JsonWriteable objects into text and reading JsonReadable objects back from
 * a reader or a string, with extra constructor arguments passed through params.
 */
package com.jallazo.spigot.lib.connectors.formatter;

import java.io.BufferedReader;

public interface ContentFormatter {

  public String toFormattedString(JsonWriteable item);

  public <T extends JsonReadable> T toObject(BufferedReader reader, Class<T> clazz,
      Object[]... params);

  public <T extends JsonReadable> T toObject(String string, Class<T> clazz,
      Object[]... params);
}
