/*
 * Common base for the typed JSON requests of the privatequiz client; each @Key field becomes a URL
 * query parameter when set, and the typed client getter lets subclasses reach PrivateQuizClient
 * directly.
 */
package com.evlaren.brivavia.privatequiz;

import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClientRequest;
import com.google.api.client.util.Key;

/**
 * Base of the privatequiz requests: the standard query parameters and the typed client.
 */
public abstract class PrivateQuizRequest<T> extends AbstractGoogleJsonClientRequest<T> {

	@Key
	private String alt;

	@Key
	private String fields;

	@Key
	private String key;

	/**
	 * Serialized under the query name oauth_token instead of the Java field name.
	 */
	@Key("oauth_token")
	private String oauthToken;

	@Key
	private Boolean prettyPrint;

	@Key
	private String quotaUser;

	@Key
	private String userIp;

	public PrivateQuizRequest(PrivateQuizClient client, String method, String uriTemplate, Object content, Class<T> responseClass) {
		super(client, method, uriTemplate, content, responseClass);
		}

	@Override
	public final PrivateQuizClient getAbstractGoogleClient() {
		return (PrivateQuizClient) super.getAbstractGoogleClient();
		}

	/**
	 * Not an override: the inherited set still returns the parent request type, so callers use
	 * this method to chain parameters and keep the PrivateQuizRequest type.
	 */
	public PrivateQuizRequest<T> withRequestParam(String parameterName, Object value) {
		return (PrivateQuizRequest<T>) super.set(parameterName, value);
		}
	}
