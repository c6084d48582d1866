package com.evlaren.brivavia.table;

import com.google.a.a.c.t;
import com.google.a.a.c.z;

/**
 * Client for the quiz table endpoint (v1).
 */
public final class QuizTableClient extends com.google.a.a.b.c.a.b_2 {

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
  public QuizTableClient(z transport, com.google.a.a.d.d jsonFactory,
      t httpRequestInitializer) {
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
  public QuizTableCollection collection() {
    // Each call returns a new collection bound to this client; nothing is cached.
    return new QuizTableCollection(this);
  }

  /**
   * The typed setters cast the superclass result to QuizTableClient. The cast holds only while the
   * superclass returns this client.
   */
  public QuizTableClient setRequestInitializer(com.google.a.a.b.c.e googleClientRequestInitializer) {
    return (QuizTableClient) super.b(googleClientRequestInitializer);
  }

  public QuizTableClient setApplicationName(String applicationName) {
    return (QuizTableClient) super.c(applicationName);
  }

  public QuizTableClient setServicePath(String servicePath) {
    return (QuizTableClient) super.d(servicePath);
  }

  /**
   * The overrides route back to the typed setters, which call super directly, so the pair does not
   * recurse.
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
