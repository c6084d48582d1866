package com.evlaren.brivavia.infotable.model;

import com.google.a.a.d.b_2;
import com.google.a.a.f.y;

import java.util.List;

public final class InfoTableListResponse extends b_2 
{
	    @y
	    private List<InfoTableEntry> items;

	    /**
	     * nextPageToken is stored but has no getter in this class.
	     */
	    @y
	    private String nextPageToken;
	    
	    /**
	     * Returns the list as held, which stays null until it is set.
	     */
	    public List<InfoTableEntry> getItems() {
            return items;
            }
	    
            public InfoTableListResponse withParam(String p, Object q) {
		        return (InfoTableListResponse) super.b(p, q);
		        }

            /**
             * This forwards to withParam, which must keep calling super.b to avoid endless
             * recursion. The same holds for c() and self().
             */
            @Override
	        public b_2 b(String p, Object q) {
	            return withParam(p, q);
	            }
            
            public InfoTableListResponse self() {
		        return (InfoTableListResponse) super.c();
		        }

            @Override
	        public b_2 c() {
	            return self();
	            }
}
