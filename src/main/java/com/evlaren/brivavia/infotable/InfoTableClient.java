package com.evlaren.brivavia.infotable;

import com.google.api.client.googleapis.services.AbstractGoogleClientRequest;
import com.google.api.client.util.Preconditions;

/**
 * Clients are built only through InfoTableBuilder.buildClient(), because the constructor is
 * package-private.
 */
public class InfoTableClient extends com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient {
   
		// Fails fast when the bundled API client library is older than 1.15.
		static {
	      Preconditions.checkState(com.google.api.client.googleapis.GoogleUtils.MAJOR_VERSION == 1 && com.google.api.client.googleapis.GoogleUtils.MINOR_VERSION >= 15,
	          "You are currently running with version %s of google-api-client. "
	          + "You need at least version 1.15 of google-api-client to run version "
	          + "1.18.0-rc of the infotableendpoint library.", com.google.api.client.googleapis.GoogleUtils.VERSION);
	      }
   
		InfoTableClient(InfoTableBuilder builder) {
	      super(builder);
	      }
	
	public InfoTableList newList() throws java.io.IOException {
	      InfoTableList result =
	          new InfoTableList(this);
	      // Every new request goes through initialize(...) before the caller gets it. Any new factory
	      // method should keep this step.
	      initialize(result);
	      return result;
	      }
	
	/**
	 * Every factory method here routes through this override, so this is the one place to change
	 * per-request handling.
	 */
	@Override
	protected void initialize(AbstractGoogleClientRequest<?> httpClientRequest) throws java.io.IOException {
	      super.initialize(httpClientRequest);
	      }
	      
   }
