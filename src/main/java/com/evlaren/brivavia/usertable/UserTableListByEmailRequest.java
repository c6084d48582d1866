package com.evlaren.brivavia.usertable;

import com.evlaren.brivavia.account.UserTableListResponse;
import com.google.api.client.util.Preconditions;
import com.google.api.client.util.Key;

/**
 * Gets the UserTableRecords of an e-mail address.
 */
@SuppressWarnings("javadoc")
public class UserTableListByEmailRequest extends UserTableRequest<UserTableListResponse> {

  /**
   * The {emailAddres} placeholder uses the same spelling as the emailAddres field below.
   */
  private static final String REST_PATH = "collectionresponse_usertable/{emailAddres}";

  /**
   * Creates a GET request for the records of the given e-mail address.
   *
   * @param emailAddres e-mail address of the records; required
   */
  protected UserTableListByEmailRequest(final UserTableRequestFactory requestFactory,
      final java.lang.String emailAddres) {

    // No body is sent. The reply is parsed as a UserTableListResponse.
    super(requestFactory, "GET", REST_PATH, null, UserTableListResponse.class);
    this.requestFactory = requestFactory;
    this.emailAddres = Preconditions.checkNotNull(emailAddres, "Required parameter emailAddres must be specified.");
  }

  final UserTableRequestFactory requestFactory;

  public UserTableListByEmailRequest withField(String fieldName, Object value) {

    return (UserTableListByEmailRequest) super.set(fieldName, value);
  }

  @Override
  public UserTableRequest set(String fieldName, Object value) {

    return withField(fieldName, value);
  }

  @Key
  private java.lang.String emailAddres;

  /**
   * cursor and limit start out null, since the constructor sets only emailAddres.
   */
  @Key
  private java.lang.String cursor;

  @Key
  private java.lang.Integer limit;

}
