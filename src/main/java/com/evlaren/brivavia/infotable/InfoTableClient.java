package com.evlaren.brivavia.infotable;

import com.google.a.a.b.c.c;
import com.google.a.a.f.ag;

/**
 * Clients are built only through InfoTableBuilder.buildClient(), because the constructor is
 * package-private.
 */
public class InfoTableClient extends com.google.a.a.b.c.a.a_2 {
   
		// Fails fast when the bundled API client library is older than 1.15.
		static {
	      ag.b(com.google.a.a.b.a_2.a == 1 && com.google.a.a.b.a_2.b >= 15,
	          "You are currently running with version %s of google-api-client. "
	          + "You need at least version 1.15 of google-api-client to run version "
	          + "1.18.0-rc of the infotableendpoint library.", com.google.a.a.b.a_2.d);
	      }
   
		InfoTableClient(InfoTableBuilder builder) {
	      super(builder);
	      }
	
	public InfoTableList newList() {
	      InfoTableList result =
	          new InfoTableList(this);
	      // Every new request goes through a(...) before the caller gets it. Any new factory
	      // method should keep this step.
	      a(result);
	      return result;
	      }
	
	/**
	 * Every factory method here routes through this override, so this is the one place to change
	 * per-request handling.
	 */
	@Override
	protected void a(c<?> httpClientRequest) {
	      super.a(httpClientRequest);
	      }
	      
   }
