/*
 * Builds a PUT request to the same usertable path that insert uses. It hands the base request the
 * method, the path, the record and UserTableRecord.class. UserTableRequestFactory.update creates
 * it and initializes it before returning it.
 */
package com.evlaren.brivavia.usertable;

import com.evlaren.brivavia.account.UserTableRecord;

/**
 * Updates a UserTableRecord.
 */
@SuppressWarnings("javadoc")
public class UserTableUpdateRequest extends UserTableRequest<UserTableRecord> {

  private static final String REST_PATH = "usertable";

  /**
   * Creates a PUT request that updates the given record.
   *
   * @param content the {@link com.evlaren.brivavia.account.UserTableRecord}
   */
  protected UserTableUpdateRequest(final UserTableRequestFactory requestFactory,
                                   final UserTableRecord content) {

    super(requestFactory, "PUT", REST_PATH, content, UserTableRecord.class);
    this.requestFactory = requestFactory;
  }

  final UserTableRequestFactory requestFactory;

  public UserTableUpdateRequest withField(String fieldName, Object value) {

    return (UserTableUpdateRequest) super.set(fieldName, value);
  }

  @Override
  public UserTableRequest set(String fieldName, Object value) {

    // withField calls super.set directly, so going through it here does not recurse into this
    // override.
    return withField(fieldName, value);
  }

}
