package com.evlaren.brivavia.quiz;

import com.google.a.a.f.m;
import com.google.a.a.f.y;

import java.util.List;

/**
 * JSON model of a page of {@link QuizItem} results.
 */
@SuppressWarnings("javadoc")
public final class QuizListResponse extends com.google.a.a.d.b_2 {

  static {

    // Keeps QuizItem referenced by the list response.
    m.a(QuizItem.class);
  }

  /**
   * The value may be {@code null}.
   */
  @y
  private java.util.List<QuizItem> items;

  /**
   * Returns the stored list itself, not a copy, so changes by the caller show in this response. It
   * is null until set.
   */
  public List<QuizItem> getItems() {

    return items;
  }

  @y
  private String nextPageToken;

  /**
   * @param fieldName name of the field
   * @param value value of the field
   */
  public QuizListResponse withField(String fieldName, Object value) {

    return (QuizListResponse) super.b(fieldName, value);
  }

  public QuizListResponse copy() {

    return (QuizListResponse) super.c();
  }

  /**
   * c() routes to copy(), which calls super.c() directly, so the two do not recurse.
   */
  @Override
  public com.google.a.a.d.b_2 c() {

    return copy();
  }

  @Override
  public com.google.a.a.d.b_2 b(String fieldName, Object value) {

    return withField(fieldName, value);
  }
}
