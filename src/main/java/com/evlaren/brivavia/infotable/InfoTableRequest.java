/*
 * Base for info table requests: it holds the query parameters shared by every call and narrows the
 * library's fluent setters to its own type. Each override of a library method forwards to a
 * with... method, which calls the library's version through super. Subclasses and callers
 * therefore keep the InfoTableRequest type without recursing.
 */
package com.evlaren.brivavia.infotable;

import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient;
import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClientRequest;
import com.google.api.client.util.Key;

public abstract class InfoTableRequest<T> extends AbstractGoogleJsonClientRequest<T> {
	
	/**
	 * These standard parameters start null and are sent only once set, for example through
	 * withParam("alt", "json").
	 */
	@Key
	private String alt;

	@Key
	private String fields;

	@Key
	private String key;
	
	/**
	 * The name on the wire is oauth_token, so setting it by name needs that key, not the field
	 * name.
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

	@Override
	public AbstractGoogleJsonClientRequest setDisableGZipContent( boolean disableGZipContent) {
	    return withDisableGZipContent(disableGZipContent);
	    }

	public InfoTableRequest<T> withDisableGZipContent( boolean disableGZipContent) {
		    return (InfoTableRequest<T>) super.setDisableGZipContent(disableGZipContent);
		    }

	@Override
	public AbstractGoogleJsonClientRequest set( String parameterName,  Object value) {
	    return withParam(parameterName, value);
	    }

	public InfoTableRequest<T> withParam( String parameterName,  Object value) {
	    return (InfoTableRequest<T>) super.set(parameterName, value);
	    }

	@Override
	public AbstractGoogleJsonClient getAbstractGoogleClient() {
	    return getClient();
	    }
	
	}
