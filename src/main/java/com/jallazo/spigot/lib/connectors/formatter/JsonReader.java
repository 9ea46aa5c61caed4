/*
 * Regex-based helpers that pull values out of JSON text without a full parser: flat key/value
 * maps, string and number arrays, and the text after a named nested object, reached by a dotted
 * key.
 */
package com.jallazo.spigot.lib.connectors.formatter;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class JsonReader {

  /**
   * Group 1 is the key and group 2 the value, either a bracketed array or the shortest text up to
   * a comma, newline or closing brace, with surrounding quotes dropped; {"a":"b","c":1} gives a=b
   * and c=1.
   */
  private final static Pattern PARSE_PATTERN =
      Pattern.compile("\"(.*?)\"\\s?:\\s?\"?(\\[.*?\\]|.*?)\"?(,|\\n|})", Pattern.MULTILINE);

  public static List<String> parseStringArray(String string) {
    if (string == null)
      return null;

    // Splitting on a quote and comma leaves pieces like ["x and "y"], so the first piece skips two
    // characters, the last drops two, and the rest lose only the opening quote; ["x", "y"] gives x
    // and y.
    return Arrays.asList(string.split("\",\\s?+"))
      .stream()
      .map(s -> {
        int nodeStart = 1;
        int nodeEnd = s.length();

        if (s.charAt(0) == '[')
          nodeStart = 2;

        if (s.charAt(s.length() - 1) == ']')
          nodeEnd = s.length() - 2;

        return s.substring(nodeStart, nodeEnd);
      }).collect(Collectors.toList());
  }

  public static List<Double> parseNumberArray(String string) {
    if (string == null)
      return null;

    // Each piece loses a leading [ or trailing ], so [1, 2.5] gives 1.0 and 2.5.
    return Arrays.asList(string.split(",\\s?+"))
        .stream()
        .map(s -> {
          int nodeStart = 0;
          int nodeEnd = s.length();

          if (s.charAt(0) == '[')
            nodeStart = 1;

          if (s.charAt(s.length() - 1) == ']')
            nodeEnd = s.length() - 1;

          return Double.parseDouble(s.substring(nodeStart, nodeEnd));
        }).collect(Collectors.toList());
  }

  public static Map<String, String> simpleJsonParse(String jsonString) {

    Matcher matcher = PARSE_PATTERN.matcher(jsonString);
    Map<String, String> map = new HashMap<>();

    // A key seen again overwrites its earlier value.
    while (matcher.find())
      map.put(matcher.group(1), matcher.group(2));

    return map;
  }

  public static String getJsonNode(String jsonString, String field) {
    if (jsonString == null)
      throw new IllegalArgumentException("Unable to get the json node as the string is null");

    // Group 1 is everything after the field's opening brace to the end of the text, trailing
    // braces included: {"a":{"b":1}} with field a gives "b":1}}.
    Matcher matcher = Pattern.compile("\"" + field + "\"\\s?:\\s?\\{(.*)",
        Pattern.MULTILINE | Pattern.DOTALL).matcher(jsonString);

    if (!matcher.find())
      throw new IllegalArgumentException(
          String.format(
              "Unable to get the json node as the field '%s' was not found in the json '%s'", field,
              jsonString));

    return matcher.group(1).trim();
  }

  // Descends through every field except the last one
  public static String getJsonNode(String jsonString, String... fields) {
    // With fewer than two fields nothing is descended, so a single key returns the text unchanged.
    if (fields == null || fields.length < 2)
      return jsonString;

    String node = getJsonNode(jsonString, fields[0]);

    return getJsonNode(node, Arrays.copyOfRange(fields, 1, fields.length));
  }

  public static String getJsonNodeFromKey(String jsonString, String key) {
    if (key == null)
      return jsonString;

    // A key like a.b.c descends into a and then b.
    return getJsonNode(jsonString, key.split("\\."));
  }
}
