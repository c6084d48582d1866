/*
 * Holds one page of private quiz records, filled by the JSON parser from the list reply's items
 * and nextPageToken keys. set and clone are routed through withField and copy so callers get this
 * type back.
 */
package com.evlaren.brivavia.privatequiz.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

import java.util.List;

public final class PrivateQuizListResponse 
       extends GenericJson  {
	    @Key
	    private List<PrivateQuizRecord> items;

	    @Key
	    private String nextPageToken;
	    
	    /**
	     * This is null when the reply carries no items. nextPageToken has no getter and is read
	     * with get("nextPageToken").
	     */
	    public List<PrivateQuizRecord> getItems() {
            return items;
            }
	    
	      public PrivateQuizListResponse withField(String fieldName, Object value) {
		        return (PrivateQuizListResponse) super.set(fieldName, value);
		        }

	      /**
	       * This forwards to withField, which must keep calling super.set to avoid endless
	       * recursion. The same holds for clone() and copy().
	       */
	      @Override
	      public GenericJson set(String fieldName, Object value) {
	            return withField(fieldName, value);
	            }
	      
	      public PrivateQuizListResponse copy() {
		        return (PrivateQuizListResponse) super.clone();
		        }

	      @Override
	      public GenericJson clone() {
	            return copy();
	            }

        }
