package com.evlaren.brivavia.content;

import com.google.a.a.c.t;
import com.google.a.a.c.z;

/**
 * Client for the quiz content endpoint (v1).
 */
public final class QuizContentClient extends com.google.a.a.b.c.a.b_2 {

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
  public QuizContentClient(z transport, com.google.a.a.d.d jsonFactory,
      t httpRequestInitializer) {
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
  public QuizContentCollection collection() {
    // Each call returns a new collection bound to this client; nothing is cached.
    return new QuizContentCollection(this);
  }

  /**
   * The typed setters cast the superclass result to QuizContentClient. The cast holds only while
   * the superclass returns this client.
   */
  public QuizContentClient setRequestInitializer(
      com.google.a.a.b.c.e googleClientRequestInitializer) {
    return (QuizContentClient) super.b(googleClientRequestInitializer);
  }

  public QuizContentClient setApplicationName(String applicationName) {
    return (QuizContentClient) super.c(applicationName);
  }

  public QuizContentClient setServicePath(String servicePath) {
    return (QuizContentClient) super.d(servicePath);
  }

  /**
   * The overrides b, c and d route back to the typed setters, which call super directly, so the
   * pair does not recurse.
   */
  @Override
  public com.google.a.a.b.c.a.b_2 b(com.google.a.a.b.c.e googleClientRequestInitializer) {
    return setRequestInitializer(googleClientRequestInitializer);
  }

  @Override
  public com.google.a.a.b.c.a.b_2 c(String applicationName) {
    return setApplicationName(applicationName);
  }

  @Override
  public com.google.a.a.b.c.a.b_2 d(String servicePath) {
    return setServicePath(servicePath);
  }
}
