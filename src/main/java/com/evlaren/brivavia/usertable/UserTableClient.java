package com.evlaren.brivavia.usertable;

import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.HttpTransport;

/**
 * Builder for {@link UserTableRequestFactory}, preset with the usertableendpoint root URL and
 * service path.
 */
public final class UserTableClient extends com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient.Builder {

  /** Default root URL of the service. */
  private static final String DEFAULT_ROOT_URL = "https://backend.example/_ah/api/";

  /** Default service path of the service. */
  private static final String DEFAULT_SERVICE_PATH = "usertableendpoint/v1/";

  /**
   * @param transport HTTP transport
   * @param jsonFactory JSON factory
   * @param httpRequestInitializer HTTP request initializer
   */
  public UserTableClient(HttpTransport transport, com.google.api.client.json.JsonFactory jsonFactory,
      HttpRequestInitializer httpRequestInitializer) {

    // The root URL and service path start at the defaults above. setRootUrl and setServicePath can
    // replace them before build().
    super(transport, jsonFactory, DEFAULT_ROOT_URL, DEFAULT_SERVICE_PATH, httpRequestInitializer,
        false);
  }

  /** Builds a new instance of {@link UserTableRequestFactory}. */
  public UserTableRequestFactory build() {

    // Each call returns a new factory.
    return new UserTableRequestFactory(this);
  }

  public UserTableClient setGoogleClientRequestInitializer(
      com.google.api.client.googleapis.services.GoogleClientRequestInitializer googleClientRequestInitializer) {

    return (UserTableClient) super.setGoogleClientRequestInitializer(googleClientRequestInitializer);
  }

  public UserTableClient setRootUrl(String rootUrl) {

    return (UserTableClient) super.setRootUrl(rootUrl);
  }

  public UserTableClient setServicePath(String servicePath) {

    return (UserTableClient) super.setServicePath(servicePath);
  }
}
