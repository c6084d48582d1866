/*
 * Builds the GET request that lists info table entries and parses the reply into an
 * InfoTableListResponse.
 */
package com.evlaren.brivavia.infotable;

import com.evlaren.brivavia.infotable.model.InfoTableListResponse;
import com.google.api.client.util.Key;

public class InfoTableList extends InfoTableRequest<InfoTableListResponse> {
	
  /**
   * cursor and limit have no setters. They are filled by name, e.g. withQueryParam("limit", 10)
   * yields infotable?limit=10, and they stay out of the URL while null.
   */
  @Key
  private String cursor;

  @Key
  private Integer limit;
	
	final InfoTableClient client;

	protected InfoTableList(InfoTableClient client) {
	    super(client, "GET", "infotable", null, InfoTableListResponse.class);
	    this.client = client;
	    }
	
	@Override
	public InfoTableRequest<InfoTableListResponse> withParam( String parameterName,  Object value) {
	    return withQueryParam(parameterName, value);
	    }
	
	/**
	 * This must keep calling super.withParam, because withParam above forwards here and calling it
	 * instead would loop.
	 */
	public InfoTableList withQueryParam( String parameterName,  Object value) {
	    return (InfoTableList) super.withParam(parameterName, value);
	    }
	
  
}
