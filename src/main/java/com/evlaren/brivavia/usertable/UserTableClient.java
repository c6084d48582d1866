package com.evlaren.brivavia.usertable;

import com.google.a.a.c.t;
import com.google.a.a.c.z;

/**
 * Builder for {@link UserTableRequestFactory}, preset with the usertableendpoint root URL and
 * service path.
 */
public final class UserTableClient extends com.google.a.a.b.c.a.b_2 {

  /** Default root URL of the service. */
  private static final String DEFAULT_ROOT_URL = "https://backend.example/_ah/api/";

  /** Default service path of the service. */
  private static final String DEFAULT_SERVICE_PATH = "usertableendpoint/v1/";

  /**
   * @param transport HTTP transport
   * @param jsonFactory JSON factory
   * @param httpRequestInitializer HTTP request initializer
   */
  public UserTableClient(z transport, com.google.a.a.d.d jsonFactory,
      t httpRequestInitializer) {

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
      com.google.a.a.b.c.e googleClientRequestInitializer) {

    return (UserTableClient) super.b(googleClientRequestInitializer);
  }

  public UserTableClient setRootUrl(String rootUrl) {

    return (UserTableClient) super.c(rootUrl);
  }

  public UserTableClient setServicePath(String servicePath) {

    return (UserTableClient) super.d(servicePath);
  }

  /**
   * These overrides go through the public setters, which call super directly, so they do not
   * recurse. Callers of either name get the same builder back.
   */
  @Override
  public com.google.a.a.b.c.a.b_2 b(com.google.a.a.b.c.e googleClientRequestInitializer) {

    return setGoogleClientRequestInitializer(googleClientRequestInitializer);
  }

  @Override
  public com.google.a.a.b.c.a.b_2 c(String rootUrl) {

    return setRootUrl(rootUrl);
  }

  @Override
  public com.google.a.a.b.c.a.b_2 d(String servicePath) {

    return setServicePath(servicePath);
  }
}
