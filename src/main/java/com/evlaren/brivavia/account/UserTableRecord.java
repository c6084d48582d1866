package com.evlaren.brivavia.account;

import com.google.api.client.util.DateTime;
import com.google.api.client.util.Key;

/**
 * JSON model of a user account record.
 */
@SuppressWarnings("javadoc")
public final class UserTableRecord extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private Integer activationCode;

  public Integer getActivationCode() {

    // Null when the field is absent. Unboxing it to int throws NullPointerException.
    return activationCode;
  }

  public UserTableRecord setActivationCode(Integer activationCode) {

    this.activationCode = activationCode;
    // Setters return this so calls can be chained.
    return this;
  }

  /**
   * The value may be {@code null}.
   */
  @Key
  private Integer appVersion;

  public UserTableRecord setAppVersion(Integer appVersion) {

    this.appVersion = appVersion;
    return this;
  }

  /**
   * The value may be {@code null}.
   */
  @Key
  private String emailAddress;

  public String getEmailAddress() {

    return emailAddress;
  }

  public UserTableRecord setEmailAddress(String emailAddress) {

    this.emailAddress = emailAddress;
    return this;
  }

  /**
   * The value may be {@code null}.
   */
  @Key
  private DateTime gracePeriodStartDate;

  public DateTime getGracePeriodStartDate() {

    return gracePeriodStartDate;
  }

  public UserTableRecord setGracePeriodStartDate(DateTime gracePeriodStartDate) {

    this.gracePeriodStartDate = gracePeriodStartDate;
    return this;
  }

  /**
   * The value may be {@code null}.
   */
  @Key
  private DateTime lastActivity;

  public UserTableRecord setLastActivity(DateTime lastActivity) {

    this.lastActivity = lastActivity;
    return this;
  }

  /**
   * The value may be {@code null}.
   */
  @Key
  private String membership;

  public String getMembership() {

    return membership;
  }

  public UserTableRecord setMembership(String membership) {

    this.membership = membership;
    return this;
  }

  /**
   * The value may be {@code null}.
   */
  @Key
  private Integer numPrivateQuizzes;

  /**
   * May be null, so check it before unboxing to int.
   */
  public Integer getNumPrivateQuizzes() {

    return numPrivateQuizzes;
  }

  public UserTableRecord setNumPrivateQuizzes(Integer numPrivateQuizzes) {

    this.numPrivateQuizzes = numPrivateQuizzes;
    return this;
  }

  /**
   * The value may be {@code null}.
   */
  @Key
  private Integer numQuizzes;

  /**
   * Like numPrivateQuizzes, this may be null and needs a check before unboxing.
   */
  public Integer getNumQuizzes() {

    return numQuizzes;
  }

  public UserTableRecord setNumQuizzes(Integer numQuizzes) {

    this.numQuizzes = numQuizzes;
    return this;
  }

  /**
   * The value may be {@code null}.
   */
  @Key
  private String password;

  public String getPassword() {

    return password;
  }

  public UserTableRecord setPassword(String password) {

    this.password = password;
    return this;
  }

  /**
   * The value may be {@code null}.
   */
  @Key
  private String purchaseData;

  public String getPurchaseData() {

    return purchaseData;
  }

  public UserTableRecord setPurchaseData(String purchaseData) {

    this.purchaseData = purchaseData;
    return this;
  }

  /**
   * The value may be {@code null}.
   */
  @Key
  private DateTime userActivationDate;

  public UserTableRecord setUserActivationDate(DateTime userActivationDate) {

    this.userActivationDate = userActivationDate;
    return this;
  }

  /**
   * The value may be {@code null}.
   */
  @Key
  private String userGroup;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String userMessage;

  public String getUserMessage() {

    return userMessage;
  }

  /**
   * The value may be {@code null}.
   */
  @Key
  private String userName;

  public String getUserName() {

    return userName;
  }

  public UserTableRecord setUserName(String userName) {

    this.userName = userName;
    return this;
  }

  /**
   * The value may be {@code null}.
   */
  @Key
  private Integer ytdbytes;

  /**
   * May be null. Unboxing it without a check throws NullPointerException.
   */
  public Integer getYtdbytes() {

    return ytdbytes;
  }

  public UserTableRecord setYtdbytes(Integer ytdbytes) {

    this.ytdbytes = ytdbytes;
    return this;
  }

  /**
   * @param fieldName name of the field
   * @param value value of the field
   */
  public UserTableRecord withField(String fieldName, Object value) {

    return (UserTableRecord) super.set(fieldName, value);
  }

  public UserTableRecord copy() {

    // The cast throws ClassCastException if super.clone() returns anything but a UserTableRecord.
    return (UserTableRecord) super.clone();
  }

  /**
   * clone() routes to copy(), which calls super.clone() directly, so the override does not call itself.
   */
  @Override
  public com.google.api.client.json.GenericJson clone() {

    return copy();
  }

  /**
   * Routes through withField, which calls super.set directly, so this override does not recurse.
   */
  @Override
  public com.google.api.client.json.GenericJson set(String fieldName, Object value) {

    return withField(fieldName, value);
  }
}
