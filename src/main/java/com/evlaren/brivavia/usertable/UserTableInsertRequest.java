/*
 * Builds a POST request to the usertable path. It hands the base request the method, the path, the
 * record and UserTableRecord.class. UserTableRequestFactory.insert creates it and initializes it
 * before returning it.
 */
package com.evlaren.brivavia.usertable;

import com.evlaren.brivavia.account.UserTableRecord;

/**
 * Inserts a UserTableRecord.
 */
@SuppressWarnings("javadoc")
public class UserTableInsertRequest extends UserTableRequest<UserTableRecord> {

  private static final String REST_PATH = "usertable";

  /**
   * Creates a POST request that inserts the given record.
   *
   * @param content the {@link com.evlaren.brivavia.account.UserTableRecord}
   */
  protected UserTableInsertRequest(final UserTableRequestFactory requestFactory,
                                   final UserTableRecord content) {

    super(requestFactory, "POST", REST_PATH, content, UserTableRecord.class);
    this.requestFactory = requestFactory;
  }

  final UserTableRequestFactory requestFactory;

  public UserTableInsertRequest withField(String fieldName, Object value) {

    return (UserTableInsertRequest) super.set(fieldName, value);
  }

  @Override
  public UserTableRequest set(String fieldName, Object value) {

    // withField calls super.set directly, so this override narrows the return type without calling
    // itself again.
    return withField(fieldName, value);
  }

}
