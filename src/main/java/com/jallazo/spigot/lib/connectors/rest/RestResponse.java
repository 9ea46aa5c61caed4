package com.jallazo.spigot.lib.connectors.rest;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;

import lombok.Lombok;

public class RestResponse {

  private HttpURLConnection connection;
  private BufferedReader result;

  public RestResponse(HttpURLConnection connection) {
    this.connection = connection;
  }

  public HttpURLConnection getConnection() {
    return connection;
  }

  /**
   * getErrorStream is non-null only after an error status, so it is tried first. The reader is
   * cached, and later calls share one stream decoded as UTF-8.
   */
  public BufferedReader getResult() {
    try {

      if (result != null)
        return result;

      InputStream stream = this.getConnection().getErrorStream();
      if (stream == null)
        stream = this.getConnection().getInputStream();

      result = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8));

      return result;
    } catch (Throwable t) {
      throw Lombok.sneakyThrow(t);
    }
  }
}
