package com.evlaren.brivavia.content.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * JSON model of a quiz content record exchanged with the quiz content endpoint.
 */
public final class QuizContent extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private String advancedSettings;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String quizContent;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String quizKey;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Integer quizSize;

  /**
   * @return value or {@code null} for none
   */
  public String getQuizContent() {
    return quizContent;
  }

  /**
   * @param quizContent quizContent or {@code null} for none
   */
  public QuizContent setQuizContent(String quizContent) {
    // Setters return this so calls chain, for example new
    // QuizContent().setQuizKey(k).setQuizSize(10).
    this.quizContent = quizContent;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getQuizKey() {
    return quizKey;
  }

  /**
   * @param quizKey quizKey or {@code null} for none
   */
  public QuizContent setQuizKey(String quizKey) {
    this.quizKey = quizKey;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Integer getQuizSize() {
    // quizSize is an Integer, so null means unset. Unboxing a null into int throws
    // NullPointerException.
    return quizSize;
  }

  /**
   * @param quizSize quizSize or {@code null} for none
   */
  public QuizContent setQuizSize(Integer quizSize) {
    this.quizSize = quizSize;
    return this;
  }

  /**
   * The cast to QuizContent holds only while the superclass returns this object.
   */
  public QuizContent set(String fieldName, Object value) {
    return (QuizContent) super.set(fieldName, value);
  }

  /**
   * The cast holds only if the superclass returns an instance of this class.
   */
  public QuizContent copy() {
    return (QuizContent) super.clone();
  }

  @Override
  public GenericJson clone() {
    return copy();
  }

}
