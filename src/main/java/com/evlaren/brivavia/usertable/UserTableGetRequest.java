package com.evlaren.brivavia.usertable;

import com.evlaren.brivavia.account.UserTableRecord;
import com.google.api.client.util.Preconditions;
import com.google.api.client.util.Key;

/**
 * Gets a UserTableRecord by id.
 */
@SuppressWarnings("javadoc")
public class UserTableGetRequest extends UserTableRequest<UserTableRecord> {

  /**
   * The {id} placeholder has the same name as the id field below.
   */
  private static final String REST_PATH = "usertable/{id}";

  /**
   * Creates a GET request for the record with the given id.
   *
   * @param id id of the record; required
   */
  protected UserTableGetRequest(final UserTableRequestFactory requestFactory,
      final java.lang.String id) {

    // A GET sends no body (null content) and the reply is parsed as a UserTableRecord.
    super(requestFactory, "GET", REST_PATH, null, UserTableRecord.class);
    // Assigned only after super returns, so this field is still null while the superclass
    // constructor runs.
    this.requestFactory = requestFactory;
    this.id = Preconditions.checkNotNull(id, "Required parameter id must be specified.");
  }

  final UserTableRequestFactory requestFactory;

  public UserTableGetRequest withField(String fieldName, Object value) {

    return (UserTableGetRequest) super.set(fieldName, value);
  }

  @Override
  public UserTableRequest set(String fieldName, Object value) {

    return withField(fieldName, value);
  }

  @Key
  private java.lang.String id;

}
