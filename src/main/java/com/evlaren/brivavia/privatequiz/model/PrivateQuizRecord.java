package com.evlaren.brivavia.privatequiz.model;

import com.google.a.a.d.b_2;
import com.google.a.a.f.r;
import com.google.a.a.f.y;

/**
 * Every with* setter assigns its value unchecked and returns this, so calls can chain. Getters
 * return null for any field never set.
 */
public final class PrivateQuizRecord extends b_2  {

	@y
	private String category;

	/**
	 * downloads and version are boxed Integers and may be null. Unboxing a null one into an int
	 * throws NullPointerException.
	 */
	@y
	private Integer downloads;
	
	@y
	private String quizDesc;
	
	@y
	private String quizKey;
	
	/**
	 * rating is kept as a String, not a number.
	 */
	@y
	private String rating;
	
	@y
	private String sharedWith;
	
	@y
	private r uploadDate;
	
	@y
	private Integer version;
	
	  public String getCategory() {
          return category;
          }

	  public PrivateQuizRecord withCategory( String category) {
        this.category = category;
        return this;
        }
	
	  /**
	   * withParam and self() must keep calling super. b and c forward to them, so a call back
	   * through b or c would recurse forever.
	   */
	  public PrivateQuizRecord withParam( String p,  Object q) {
        return (PrivateQuizRecord) super.b(p, q);
        }

	  @Override
      public b_2 b( String p,  Object q) {
          return withParam(p, q);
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
 
	  public r getUploadDate() {
          return uploadDate;
          }

	  public PrivateQuizRecord withUploadDate( r uploadDate) {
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

	  public PrivateQuizRecord self() {
	        return (PrivateQuizRecord) super.c();
	        }

		  @Override
	      public b_2 c() {
	            return self();
	            }

	}
