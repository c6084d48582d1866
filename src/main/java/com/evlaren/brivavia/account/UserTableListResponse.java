package com.evlaren.brivavia.account;

import com.google.a.a.f.m;
import com.google.a.a.f.y;

/**
 * JSON model of a page of {@link UserTableRecord} results.
 */
@SuppressWarnings("javadoc")
public final class UserTableListResponse extends com.google.a.a.d.b_2 {

  static {

    // Keeps UserTableRecord referenced by the list response.
    m.a(UserTableRecord.class);
  }

  /**
   * The value may be {@code null}.
   */
  @y
  private java.util.List<UserTableRecord> items;

  @y
  private java.lang.String nextPageToken;

  /**
   * @param fieldName name of the field
   * @param value value of the field
   */
  public UserTableListResponse withField(String fieldName, Object value) {

    return (UserTableListResponse) super.b(fieldName, value);
  }

  public UserTableListResponse copy() {

    return (UserTableListResponse) super.c();
  }

  /**
   * Delegates to copy(), which calls super.c() directly, so there is no recursion.
   */
  @Override
  public com.google.a.a.d.b_2 c() {

    return copy();
  }

  @Override
  public com.google.a.a.d.b_2 b(String fieldName, Object value) {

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
