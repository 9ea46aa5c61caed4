/*
 * Sends JSON HTTP requests to endpoints under a fixed base URL. get, post and delete each take a
 * configured HttpURLConnection from getConnection, which adds an optional bearer token, JSON
 * headers and the timeouts; they then connect, write any body and wrap the connection in a
 * RestResponse for reading. Checked exceptions are rethrown unchanged through Lombok's sneakyThrow
 * without being declared.
 */
package com.jallazo.spigot.lib.connectors.rest;

import java.io.DataOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import lombok.Lombok;

public class RestConnector {

  /**
   * Endpoints are appended to it by plain concatenation, so any slash between the two must come
   * from one side.
   */
  private String baseURL;
  /**
   * Both timeouts are in milliseconds, as HttpURLConnection takes them, and zero means no timeout.
   */
  private int connectTimeout;
  private int readTimeout;

  /**
   * When set, it is sent as a Bearer token on each later request; null sends no Authorization
   * header.
   */
  private String authorization;

  public RestConnector(String baseURL, int connectTimeout, int readTimeout) {
    this.baseURL = baseURL;
    this.connectTimeout = connectTimeout;
    this.readTimeout = readTimeout;
  }

  public String getAuthorization() {
    return authorization;
  }

  public void setAuthorization(String authorization) {
    this.authorization = authorization;
  }

  public RestResponse get(String endpoint, String parameters) {

    try {
      // A null parameters string adds no query; otherwise it is appended after a ? exactly as
      // given, with no encoding.
      HttpURLConnection connection = getConnection("GET", baseURL + endpoint +
          (parameters != null ? "?" + parameters : ""));

      connection.connect();

      return new RestResponse(connection);

    } catch (Throwable t) {
      throw Lombok.sneakyThrow(t);
    }
  }

  public RestResponse post(String endpoint, String parameters) {

    try {
      HttpURLConnection connection = getConnection("POST", baseURL + endpoint);
      // Output must be enabled before connect, or the body cannot be written.
      connection.setDoOutput(true);
      connection.connect();

      // The body is sent as UTF-8. A null parameters throws.
      DataOutputStream request = new DataOutputStream(connection.getOutputStream());
      request.write(parameters.getBytes(StandardCharsets.UTF_8));
      request.flush();
      request.close();

      // The response is not read here; status and body come from the connection once the
      // RestResponse is used.
      return new RestResponse(connection);

    } catch (Throwable t) {
      throw Lombok.sneakyThrow(t);
    }
  }

  /**
   * Like post, parameters are sent as the request body. Like get, a non-null query is added to
   * the URL after a '?'.
   */
  public RestResponse delete(String endpoint, String parameters, String query) {

    try {
      HttpURLConnection connection = getConnection("DELETE", baseURL + endpoint +
          (query != null ? "?" + query : ""));
      connection.setDoOutput(true);
      connection.connect();

      DataOutputStream request = new DataOutputStream(connection.getOutputStream());
      // As in post, a null parameters throws here.
      request.write(parameters.getBytes(StandardCharsets.UTF_8));
      request.flush();
      request.close();

      return new RestResponse(connection);

    } catch (Throwable t) {
      throw Lombok.sneakyThrow(t);
    }
  }

  private HttpURLConnection getConnection(String method, String urlString) {

    try {
      URL url = new URL(urlString);
      // Upper-casing lets callers pass get or Get; setRequestMethod rejects method names it does
      // not know.
      method = method.toUpperCase();

      HttpURLConnection connection = (HttpURLConnection) url.openConnection();

      if (this.getAuthorization() != null)
        connection.setRequestProperty("Authorization", "Bearer " + this.getAuthorization());

      connection.setRequestProperty("User-Agent", "Mozilla/5.0");
      connection.setRequestProperty("Content-Type", "application/json");
      connection.setRequestProperty("Accept", "application/json");

      connection.setRequestMethod(method);

      connection.setConnectTimeout(this.connectTimeout);
      connection.setReadTimeout(this.readTimeout);

      return connection;

    } catch (Throwable t) {
      throw Lombok.sneakyThrow(t);
    }
  }
}
