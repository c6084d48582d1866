package com.evlaren.brivavia.infotable;

import com.evlaren.brivavia.infotable.model.InfoTableListResponse;
import com.google.api.client.util.Key;

public class InfoTableList extends InfoTableRequest<InfoTableListResponse> {
	
  /**
   * cursor and limit have no setter in this class.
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
	
	/**
	 * This delegates to withQueryParam, which must call super.withParam. Calling withParam there
	 * would recurse without end.
	 */
	@Override
	public InfoTableRequest<InfoTableListResponse> withParam( String p,  Object q) {
	    return withQueryParam(p, q);
	    }
	
	public InfoTableList withQueryParam( String p,  Object q) {
	    return (InfoTableList) super.withParam(p, q);
	    }
	
  
}
