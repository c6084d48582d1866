package com.evlaren.brivavia.usertable;

import com.evlaren.brivavia.account.UserTableRecord;
import com.google.a.a.f.ag;

/**
 * Creates and initializes the requests of the usertableendpoint service.
 */
public class UserTableRequestFactory extends com.google.a.a.b.c.a.a_2 {

  /**
   * Constructs the factory from its {@link UserTableClient} builder.
   */
  UserTableRequestFactory(UserTableClient client) {

    // The class's static check runs before this constructor on first use. It passes only for major
    // version exactly 1 with minor at least 15, so 1.14 and 2.0 fail while 1.15 and 1.20 pass.
    super(client);
  }

  static {
    // Ensure the version of google-api-client is not too old.
    ag.b(com.google.a.a.b.a_2.a == 1
            && com.google.a.a.b.a_2.b >= 15,
        "You are currently running with version %s of google-api-client. "
            + "You need at least version 1.15 of google-api-client to run version "
            + "1.18.0-rc of the usertableendpoint library.", com.google.a.a.b.a_2.d);
  }

  /**
   * Creates a GET request for the record with the given id.
   *
   * @param id id of the record
   * @return the request
   */
  public UserTableGetRequest get(String id) {

    UserTableGetRequest request = new UserTableGetRequest(this, id);
    // Every factory method passes the new request through a(...) before returning it, so the
    // caller never gets one that skipped this step.
    a(request);
    return request;
  }

  /**
   * Creates a POST request that inserts the given record.
   *
   * @param content the {@link com.evlaren.brivavia.account.UserTableRecord}
   * @return the request
   */
  public UserTableInsertRequest insert(UserTableRecord content) {

    UserTableInsertRequest request = new UserTableInsertRequest(this, content);
    a(request);
    return request;
  }

  /**
   * Creates a GET request for the records of the given e-mail address.
   *
   * @param emailAddres e-mail address of the records
   * @return the request
   */
  public UserTableListByEmailRequest listByEmail(String emailAddres) {

    UserTableListByEmailRequest request = new UserTableListByEmailRequest(this, emailAddres);
    a(request);
    return request;
  }

  /**
   * Creates a PUT request that updates the given record.
   *
   * @param content the {@link com.evlaren.brivavia.account.UserTableRecord}
   * @return the request
   */
  public UserTableUpdateRequest update(UserTableRecord content) {

    UserTableUpdateRequest request = new UserTableUpdateRequest(this, content);
    a(request);
    return request;
  }

  /**
   * Overrides only to call super. Setup added here would reach every request this factory creates.
   */
  @Override
  protected void a(final com.google.a.a.b.c.c<?> request) {
    super.a(request);
  }
}
