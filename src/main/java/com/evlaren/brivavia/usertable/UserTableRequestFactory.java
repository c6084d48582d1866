package com.evlaren.brivavia.usertable;

import com.evlaren.brivavia.account.UserTableRecord;
import com.google.api.client.util.Preconditions;

/**
 * Creates and initializes the requests of the usertableendpoint service.
 */
public class UserTableRequestFactory extends com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient {

  /**
   * Constructs the factory from its {@link UserTableClient} builder.
   */
  UserTableRequestFactory(UserTableClient builder) {

    // The class's static check runs before this constructor on first use. It passes only for major
    // version exactly 1 with minor at least 15, so 1.14 and 2.0 fail while 1.15 and 1.20 pass.
    super(builder);
  }

  static {
    // Ensure the version of google-api-client is not too old.
    Preconditions.checkState(com.google.api.client.googleapis.GoogleUtils.MAJOR_VERSION == 1
            && com.google.api.client.googleapis.GoogleUtils.MINOR_VERSION >= 15,
        "You are currently running with version %s of google-api-client. "
            + "You need at least version 1.15 of google-api-client to run version "
            + "1.18.0-rc of the usertableendpoint library.", com.google.api.client.googleapis.GoogleUtils.VERSION);
  }

  /**
   * Creates a GET request for the record with the given id.
   *
   * @param id id of the record
   * @return the request
   */
  public UserTableGetRequest get(String id) throws java.io.IOException {

    UserTableGetRequest request = new UserTableGetRequest(this, id);
    // Every factory method passes the new request through initialize(...) before returning it, so the
    // caller never gets one that skipped this step.
    initialize(request);
    return request;
  }

  /**
   * Creates a POST request that inserts the given record.
   *
   * @param content the {@link com.evlaren.brivavia.account.UserTableRecord}
   * @return the request
   */
  public UserTableInsertRequest insert(UserTableRecord content) throws java.io.IOException {

    UserTableInsertRequest request = new UserTableInsertRequest(this, content);
    initialize(request);
    return request;
  }

  /**
   * Creates a GET request for the records of the given e-mail address.
   *
   * @param emailAddress e-mail address of the records
   * @return the request
   */
  public UserTableListByEmailRequest listByEmail(String emailAddress) throws java.io.IOException {

    UserTableListByEmailRequest request = new UserTableListByEmailRequest(this, emailAddress);
    initialize(request);
    return request;
  }

  /**
   * Creates a PUT request that updates the given record.
   *
   * @param content the {@link com.evlaren.brivavia.account.UserTableRecord}
   * @return the request
   */
  public UserTableUpdateRequest update(UserTableRecord content) throws java.io.IOException {

    UserTableUpdateRequest request = new UserTableUpdateRequest(this, content);
    initialize(request);
    return request;
  }

  /**
   * Overrides only to call super. Setup added here would reach every request this factory creates.
   */
  @Override
  protected void initialize(final com.google.api.client.googleapis.services.AbstractGoogleClientRequest<?> request) throws java.io.IOException {
    super.initialize(request);
  }
}
