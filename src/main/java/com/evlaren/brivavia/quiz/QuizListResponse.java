package com.evlaren.brivavia.quiz;

import com.google.api.client.util.Data;
import com.google.api.client.util.Key;

import java.util.List;

/**
 * JSON model of a page of {@link QuizItem} results.
 */
@SuppressWarnings("javadoc")
public final class QuizListResponse extends com.google.api.client.json.GenericJson {

  static {

    // Keeps QuizItem referenced by the list response.
    Data.nullOf(QuizItem.class);
  }

  /**
   * The value may be {@code null}.
   */
  @Key
  private java.util.List<QuizItem> items;

  /**
   * Returns the stored list itself, not a copy, so changes by the caller show in this response. It
   * is null until set.
   */
  public List<QuizItem> getItems() {

    return items;
  }

  @Key
  private String nextPageToken;

  /**
   * @param fieldName name of the field
   * @param value value of the field
   */
  public QuizListResponse withField(String fieldName, Object value) {

    return (QuizListResponse) super.set(fieldName, value);
  }

  public QuizListResponse copy() {

    return (QuizListResponse) super.clone();
  }

  /**
   * clone() routes to copy(), which calls super.clone() directly, so the two do not recurse.
   */
  @Override
  public com.google.api.client.json.GenericJson clone() {

    return copy();
  }

  @Override
  public com.google.api.client.json.GenericJson set(String fieldName, Object value) {

    return withField(fieldName, value);
  }
}
