/*
 * Holds one page of the info table list reply: the JSON parser fills items and nextPageToken from
 * the response body. set and clone are routed through withField and copy so callers get this type
 * back.
 */
package com.evlaren.brivavia.infotable.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

import java.util.List;

public final class InfoTableListResponse extends GenericJson 
{
	    @Key
	    private List<InfoTableEntry> items;

	    @Key
	    private String nextPageToken;
	    
	    /**
	     * This returns null when the reply has no items key. nextPageToken has no getter and can
	     * be read with get("nextPageToken").
	     */
	    public List<InfoTableEntry> getItems() {
            return items;
            }
	    
            public InfoTableListResponse withField(String fieldName, Object value) {
		        return (InfoTableListResponse) super.set(fieldName, value);
		        }

            /**
             * This forwards to withField, which must keep calling super.set to avoid endless
             * recursion. The same holds for clone() and copy().
             */
            @Override
	        public GenericJson set(String fieldName, Object value) {
	            return withField(fieldName, value);
	            }
            
            public InfoTableListResponse copy() {
		        return (InfoTableListResponse) super.clone();
		        }

            @Override
	        public GenericJson clone() {
	            return copy();
	            }
}
