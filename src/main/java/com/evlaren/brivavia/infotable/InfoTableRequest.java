package com.evlaren.brivavia.infotable;

import com.google.a.a.b.c.a.a_2;
import com.google.a.a.b.c.a.c;
import com.google.a.a.f.y;

public abstract class InfoTableRequest<T> extends c<T> {
	
	@y
	private String alt;

	@y
	private String fields;

	@y
	private String key;
	
	/**
	 * This is the only annotation here that names a key different from its field name.
	 */
	@y(a = "oauth_token")
	private String oauthToken;
	
	@y
	private Boolean prettyPrint;
	
	@y
	private String quotaUser;
		
	@y
	private String userIp;
	
	public InfoTableRequest(InfoTableClient client, String method, String uriTemplate, Object content, Class<T> responseClass) {
		super(client, method, uriTemplate, content, responseClass);
		}

	/**
	 * This must call super.b_(), not b_(), because b_() is overridden below to call this method.
	 */
	public final InfoTableClient getClient() {
	      return (InfoTableClient) super.b_();
	      }

	/**
	 * Each override forwards to a typed method that calls super, so both names return the narrower
	 * type. Routing the typed method back through the override would loop forever.
	 */
	@Override
	public c b( boolean d) {
	    return withPrettyPrint(d);
	    }

	public InfoTableRequest<T> withPrettyPrint( boolean d) {
		    return (InfoTableRequest<T>) super.b(d);
		    }

	@Override
	public c c( String p,  Object q) {
	    return withParam(p, q);
	    }

	public InfoTableRequest<T> withParam( String p,  Object q) {
	    return (InfoTableRequest<T>) super.c(p, q);
	    }

	@Override
	public a_2 b_() {
	    return getClient();
	    }
	
	}
