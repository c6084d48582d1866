/*
 * Maps one private quiz record to and from JSON: each @Key field is read from and written to the
 * key of the same name. Getters and with... setters give typed access. The setters return this, so
 * a record can be built in one chain, e.g. new
 * PrivateQuizRecord().withCategory("math").withVersion(2). set and clone are overridden only to
 * return this type.
 */
package com.evlaren.brivavia.privatequiz.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.DateTime;
import com.google.api.client.util.Key;

public final class PrivateQuizRecord extends GenericJson  {

	@Key
	private String category;

	/**
	 * downloads and version are boxed Integers that stay null when the JSON lacks them, so
	 * unboxing a getter result to int then throws NullPointerException.
	 */
	@Key
	private Integer downloads;
	
	@Key
	private String quizDesc;
	
	@Key
	private String quizKey;
	
	@Key
	private String rating;
	
	@Key
	private String sharedWith;
	
	/**
	 * DateTime is read from and written as an RFC 3339 date-time string.
	 */
	@Key
	private DateTime uploadDate;
	
	@Key
	private Integer version;
	
	  public String getCategory() {
          return category;
          }

	  /**
	   * This writes the field directly, as the other with... setters do. A null argument leaves
	   * the key out of the serialized JSON.
	   */
	  public PrivateQuizRecord withCategory( String category) {
        this.category = category;
        return this;
        }
	
	  /**
	   * withField and copy() must keep calling super. set and clone forward to them, so a call back
	   * through set or clone would recurse forever.
	   */
	  public PrivateQuizRecord withField( String fieldName,  Object value) {
        return (PrivateQuizRecord) super.set(fieldName, value);
        }

	  @Override
      public GenericJson set(String fieldName,  Object value) {
          return withField(fieldName, value);
          }
	  
	  public String getQuizDesc() {
          return quizDesc;
          }

	  public PrivateQuizRecord withQuizDesc( String quizDesc) {
        this.quizDesc = quizDesc;
        return this;
        }

	  public Integer getDownloads() {
          return downloads;
          }

	  public PrivateQuizRecord withDownloads( Integer downloads) {
        this.downloads = downloads;
        return this;
        }
 
	  public String getQuizKey() {
          return quizKey;
          }

	  public PrivateQuizRecord withQuizKey( String quizKey) {
        this.quizKey = quizKey;
        return this;
        }
 
	  public String getRating() {
          return rating;
          }

	  public PrivateQuizRecord withRating( String rating) {
        this.rating = rating;
        return this;
        }
 
	  public String getSharedWith() {
          return sharedWith;
          }

	  public PrivateQuizRecord withSharedWith( String sharedWith) {
        this.sharedWith = sharedWith;
        return this;
        }
 
	  public DateTime getUploadDate() {
          return uploadDate;
          }

	  public PrivateQuizRecord withUploadDate( DateTime uploadDate) {
        this.uploadDate = uploadDate;
        return this;
        }
 
	  public Integer getVersion() {
        return version;
        }

	  public PrivateQuizRecord withVersion( Integer version) {
        this.version = version;
        return this;
        }

	  public PrivateQuizRecord copy() {
	        return (PrivateQuizRecord) super.clone();
	        }

		  @Override
	      public GenericJson clone() {
	            return copy();
	            }

	}
