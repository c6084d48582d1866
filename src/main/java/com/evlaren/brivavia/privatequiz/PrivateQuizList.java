/*
 * Builds the GET request that pages through private quiz records and parses each page into a
 * PrivateQuizListResponse. limit and offset have setters; cursor is set by name through withParam.
 */
package com.evlaren.brivavia.privatequiz;

import com.evlaren.brivavia.privatequiz.model.PrivateQuizListResponse;
import com.google.api.client.util.Key;

  public class PrivateQuizList extends PrivateQuizRequest<PrivateQuizListResponse> {

	  @Key
	  private String cursor;
	
	  @Key
	  private Integer limit;

	  /**
	   * Index of the first record to return, counted from the newest upload.
	   */
	  @Key
	  private Integer offset;
	
		final PrivateQuizClient client;

		protected PrivateQuizList(PrivateQuizClient client) {
		    super(client, "GET", "privatequiztable", null, PrivateQuizListResponse.class);
		    this.client = client;
		    }
		
		/**
		 * The int is boxed into the Integer field. Fields left null stay out of the query, so
		 * withLimit(20).setOffset(40) sends limit=20 and offset=40, and withLimit(null) drops
		 * limit.
		 */
		public PrivateQuizList setOffset( int offset) {
	        this.offset = offset;
	        return this;
	        }

		public PrivateQuizList withLimit( Integer limit) {
	        this.limit = limit;
	        return this;
	        }
		
		@Override
	    public PrivateQuizRequest withRequestParam( String parameterName,  Object value) {
		    return withParam(parameterName, value);
		    }

		public PrivateQuizList withParam( String parameterName,  Object value) {
		    return (PrivateQuizList) super.withRequestParam(parameterName, value);
		    }
  }
