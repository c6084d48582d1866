package com.evlaren.brivavia.infotable;

import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient;
import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClientRequest;
import com.google.api.client.util.Key;

public abstract class InfoTableRequest<T> extends AbstractGoogleJsonClientRequest<T> {
	
	@Key
	private String alt;

	@Key
	private String fields;

	@Key
	private String key;
	
	/**
	 * This is the only annotation here that names a key different from its field name.
	 */
	@Key("oauth_token")
	private String oauthToken;
	
	@Key
	private Boolean prettyPrint;
	
	@Key
	private String quotaUser;
		
	@Key
	private String userIp;
	
	public InfoTableRequest(InfoTableClient client, String method, String uriTemplate, Object content, Class<T> responseClass) {
		super(client, method, uriTemplate, content, responseClass);
		}

	/**
	 * This must call super.getAbstractGoogleClient(), because that method is overridden below to call this one.
	 */
	public final InfoTableClient getClient() {
	      return (InfoTableClient) super.getAbstractGoogleClient();
	      }

	/**
	 * Each override forwards to a typed method that calls super, so both names return the narrower
	 * type. Routing the typed method back through the override would loop forever.
	 */
	@Override
	public AbstractGoogleJsonClientRequest setDisableGZipContent( boolean d) {
	    return withPrettyPrint(d);
	    }

	public InfoTableRequest<T> withPrettyPrint( boolean d) {
		    return (InfoTableRequest<T>) super.setDisableGZipContent(d);
		    }

	@Override
	public AbstractGoogleJsonClientRequest set( String p,  Object q) {
	    return withParam(p, q);
	    }

	public InfoTableRequest<T> withParam( String p,  Object q) {
	    return (InfoTableRequest<T>) super.set(p, q);
	    }

	@Override
	public AbstractGoogleJsonClient getAbstractGoogleClient() {
	    return getClient();
	    }
	
	}
