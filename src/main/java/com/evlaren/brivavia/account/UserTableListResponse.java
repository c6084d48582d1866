package com.evlaren.brivavia.account;

import com.google.api.client.util.Data;
import com.google.api.client.util.Key;

/**
 * JSON model of a page of {@link UserTableRecord} results.
 */
@SuppressWarnings("javadoc")
public final class UserTableListResponse extends com.google.api.client.json.GenericJson {

  static {

    // Keeps UserTableRecord referenced by the list response.
    Data.nullOf(UserTableRecord.class);
  }

  /**
   * The value may be {@code null}.
   */
  @Key
  private java.util.List<UserTableRecord> items;

  @Key
  private java.lang.String nextPageToken;

  /**
   * @param fieldName name of the field
   * @param value value of the field
   */
  public UserTableListResponse withField(String fieldName, Object value) {

    return (UserTableListResponse) super.set(fieldName, value);
  }

  public UserTableListResponse copy() {

    return (UserTableListResponse) super.clone();
  }

  /**
   * Delegates to copy(), which calls super.clone() directly, so there is no recursion.
   */
  @Override
  public com.google.api.client.json.GenericJson clone() {

    return copy();
  }

  @Override
  public com.google.api.client.json.GenericJson set(String fieldName, Object value) {

    return withField(fieldName, value);
  }

  /**
   * @return value or {@code null} for none
   */
  public java.util.List<UserTableRecord> getItems() {

    // Returns the stored list itself, not a copy, so changes by the caller show in this response.
    // It is null until set.
    return items;
  }
}
