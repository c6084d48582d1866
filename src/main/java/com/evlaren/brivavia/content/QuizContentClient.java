package com.evlaren.brivavia.content;

import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.HttpTransport;

/**
 * Client for the quiz content endpoint (v1).
 */
public final class QuizContentClient extends com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient.Builder {

  /**
   * Root URL of the service.
   */
  public static final String DEFAULT_ROOT_URL = "https://backend.example/_ah/api/";

  /**
   * Service path of the quiz content endpoint.
   */
  public static final String DEFAULT_SERVICE_PATH = "quizcontenttableendpoint/v1/";

  /**
   * Constructor.
   *
   * @param transport HTTP transport
   * @param jsonFactory JSON factory
   * @param httpRequestInitializer HTTP request initializer
   */
  public QuizContentClient(HttpTransport transport, com.google.api.client.json.JsonFactory jsonFactory,
      HttpRequestInitializer httpRequestInitializer) {
    // Every client starts with the default root URL and service path. setServicePath can replace
    // the path later.
    super(transport, jsonFactory, DEFAULT_ROOT_URL, DEFAULT_SERVICE_PATH,
        httpRequestInitializer, false);
  }

  /**
   * Returns a new accessor for the quiz content requests.
   *
   * @return the resource collection
   */
  @Override
  public QuizContentCollection build() {
    return collection();
  }

  public QuizContentCollection collection() {
    // Each call returns a new collection bound to this client; nothing is cached.
    return new QuizContentCollection(this);
  }

  /**
   * The typed setters cast the superclass result to QuizContentClient. The cast holds only while
   * the superclass returns this client.
   */
  public QuizContentClient setRequestInitializer(
      com.google.api.client.googleapis.services.GoogleClientRequestInitializer googleClientRequestInitializer) {
    return (QuizContentClient) super.setGoogleClientRequestInitializer(googleClientRequestInitializer);
  }

  public QuizContentClient setApplicationName(String applicationName) {
    return (QuizContentClient) super.setApplicationName(applicationName);
  }

  public QuizContentClient setServicePath(String servicePath) {
    return (QuizContentClient) super.setServicePath(servicePath);
  }

  /**
   * The override routes back to the typed setters, which call super directly, so the
   * pair does not recurse.
   */
  @Override
  public com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient.Builder setGoogleClientRequestInitializer(com.google.api.client.googleapis.services.GoogleClientRequestInitializer googleClientRequestInitializer) {
    return setRequestInitializer(googleClientRequestInitializer);
  }
}
