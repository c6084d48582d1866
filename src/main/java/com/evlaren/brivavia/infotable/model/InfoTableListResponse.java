package com.evlaren.brivavia.infotable.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

import java.util.List;

public final class InfoTableListResponse extends GenericJson 
{
	    @Key
	    private List<InfoTableEntry> items;

	    /**
	     * nextPageToken is stored but has no getter in this class.
	     */
	    @Key
	    private String nextPageToken;
	    
	    /**
	     * Returns the list as held, which stays null until it is set.
	     */
	    public List<InfoTableEntry> getItems() {
            return items;
            }
	    
            public InfoTableListResponse withParam(String p, Object q) {
		        return (InfoTableListResponse) super.set(p, q);
		        }

            /**
             * This forwards to withParam, which must keep calling super.set to avoid endless
             * recursion. The same holds for clone() and self().
             */
            @Override
	        public GenericJson set(String p, Object q) {
	            return withParam(p, q);
	            }
            
            public InfoTableListResponse self() {
		        return (InfoTableListResponse) super.clone();
		        }

            @Override
	        public GenericJson clone() {
	            return self();
	            }
}
