package com.evlaren.brivavia.table;

import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.HttpTransport;

/**
 * Client for the quiz table endpoint (v1).
 */
public final class QuizTableClient extends com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient.Builder {

  /**
   * Root URL of the service.
   */
  public static final String DEFAULT_ROOT_URL = "https://backend.example/_ah/api/";

  /**
   * Service path of the quiz table endpoint.
   */
  public static final String DEFAULT_SERVICE_PATH = "quiztableendpoint/v1/";

  /**
   * Constructor.
   *
   * @param transport HTTP transport
   * @param jsonFactory JSON factory
   * @param httpRequestInitializer HTTP request initializer
   */
  public QuizTableClient(HttpTransport transport, com.google.api.client.json.JsonFactory jsonFactory,
      HttpRequestInitializer httpRequestInitializer) {
    // Every client starts with the default root URL and service path. setServicePath can replace
    // the path later.
    super(transport, jsonFactory, DEFAULT_ROOT_URL, DEFAULT_SERVICE_PATH,
        httpRequestInitializer, false);
  }

  /**
   * Returns a new accessor for the quiz table requests.
   *
   * @return the resource collection
   */
  @Override
  public QuizTableCollection build() {
    return collection();
  }

  public QuizTableCollection collection() {
    // Each call returns a new collection bound to this client; nothing is cached.
    return new QuizTableCollection(this);
  }

  /**
   * The typed setters cast the superclass result to QuizTableClient. The cast holds only while the
   * superclass returns this client.
   */
  public QuizTableClient setRequestInitializer(com.google.api.client.googleapis.services.GoogleClientRequestInitializer googleClientRequestInitializer) {
    return (QuizTableClient) super.setGoogleClientRequestInitializer(googleClientRequestInitializer);
  }

  public QuizTableClient setApplicationName(String applicationName) {
    return (QuizTableClient) super.setApplicationName(applicationName);
  }

  public QuizTableClient setServicePath(String servicePath) {
    return (QuizTableClient) super.setServicePath(servicePath);
  }

  /**
   * The override routes back to the typed setters, which call super directly, so the pair does not
   * recurse.
   */
  @Override
  public com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient.Builder setGoogleClientRequestInitializer(com.google.api.client.googleapis.services.GoogleClientRequestInitializer googleClientRequestInitializer) {
    return setRequestInitializer(googleClientRequestInitializer);
  }
}
