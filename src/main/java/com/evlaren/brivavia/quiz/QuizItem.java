package com.evlaren.brivavia.quiz;

import com.google.api.client.util.DateTime;
import com.google.api.client.util.Key;

/**
 * JSON model of a quiz entry.
 */
@SuppressWarnings("javadoc")
public final class QuizItem extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private String category;

  public String getCategory() {

    return category;
  }

  public QuizItem setCategory(String category) {

    this.category = category;
    // Returns this so setter calls can be chained.
    return this;
  }

  /**
   * The value may be {@code null}.
   */
  @Key
  private Integer downloads;

  /**
   * Null when the field is absent. Unboxing it straight to int throws NullPointerException.
   */
  public Integer getDownloads() {

    return downloads;
  }

  public QuizItem setDownloads(Integer downloads) {

    this.downloads = downloads;
    return this;
  }

  /**
   * The value may be {@code null}.
   */
  @Key
  private String quizDesc;

  public String getQuizDesc() {

    return quizDesc;
  }

  public QuizItem setQuizDesc(String quizDesc) {

    this.quizDesc = quizDesc;
    return this;
  }

  /**
   * The value may be {@code null}.
   */
  @Key
  private String quizKey;

  public String getQuizKey() {

    return quizKey;
  }

  public QuizItem setQuizKey(String quizKey) {

    this.quizKey = quizKey;
    return this;
  }

  /**
   * The value may be {@code null}.
   */
  @Key
  private String rating;

  public String getRating() {

    return rating;
  }

  public QuizItem setRating(String rating) {

    this.rating = rating;
    return this;
  }

  /**
   * The value may be {@code null}.
   */
  @Key
  private String sharedWith;

  public String getSharedWith() {

    return sharedWith;
  }

  public QuizItem setSharedWith(String sharedWith) {

    this.sharedWith = sharedWith;
    return this;
  }

  /**
   * The value may be {@code null}.
   */
  @Key
  private DateTime uploadDate;

  public DateTime getUploadDate() {

    return uploadDate;
  }

  public QuizItem setUploadDate(DateTime uploadDate) {

    this.uploadDate = uploadDate;
    return this;
  }

  /**
   * The value may be {@code null}.
   */
  @Key
  private DateTime lastActivity;

  public QuizItem setLastActivity(DateTime lastActivity) {

    this.lastActivity = lastActivity;
    return this;
  }

  /**
   * The value may be {@code null}.
   */
  @Key
  private Integer version;

  /**
   * Like downloads, this may be null, so check it before unboxing.
   */
  public Integer getVersion() {

    return version;
  }

  public QuizItem setVersion(Integer version) {

    this.version = version;
    return this;
  }

  /**
   * @param fieldName name of the field
   * @param value value of the field
   */
  public QuizItem withField(String fieldName, Object value) {

    return (QuizItem) super.set(fieldName, value);
  }

  public QuizItem copy() {

    // The cast throws ClassCastException if super.clone() returns anything other than a QuizItem.
    return (QuizItem) super.clone();
  }

  @Override
  public com.google.api.client.json.GenericJson clone() {

    return copy();
  }

  /**
   * Goes through withField, which calls super.set directly, so this override does not loop back into
   * itself.
   */
  @Override
  public com.google.api.client.json.GenericJson set(String fieldName, Object value) {

    return withField(fieldName, value);
  }
}
