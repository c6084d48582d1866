/*
 * Common base for the typed JSON requests of one API client: the @Key fields are sent as URL query
 * parameters, and the overrides narrow the client and set() return types so subclass requests
 * chain calls without casts.
 */
package com.evlaren.brivavia.content;

import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClientRequest;
import com.google.api.client.util.Key;

/**
 * Base of the content requests: the standard query parameters and the typed client.
 */
public abstract class QuizContentRequest<T> extends AbstractGoogleJsonClientRequest<T> {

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

	public QuizContentRequest(QuizContentCollection client, String method, String uriTemplate, Object content, Class<T> responseClass) {
		super(client, method, uriTemplate, content, responseClass);
		}

	@Override
	public final QuizContentCollection getAbstractGoogleClient() {
		// The cast cannot fail because the constructor only accepts a QuizContentCollection and
		// hands it to super.
		return (QuizContentCollection) super.getAbstractGoogleClient();
		}

	@Override
	public QuizContentRequest<T> set(String parameterName, Object value) {
		return (QuizContentRequest<T>) super.set(parameterName, value);
		}
	}
