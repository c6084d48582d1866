/*
 * Common base for the typed JSON requests of the table client: the @Key fields map to URL query
 * parameters, and the overrides narrow the client and set() types so calls chain on the subclass
 * type.
 */
package com.evlaren.brivavia.table;

import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClientRequest;
import com.google.api.client.util.Key;

/**
 * Base of the table requests: the standard query parameters and the typed client.
 */
public abstract class QuizTableRequest<T> extends AbstractGoogleJsonClientRequest<T> {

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

	public QuizTableRequest(QuizTableCollection client, String method, String uriTemplate, Object content, Class<T> responseClass) {
		super(client, method, uriTemplate, content, responseClass);
		}

	@Override
	public final QuizTableCollection getAbstractGoogleClient() {
		// The cast cannot fail because the constructor only accepts a QuizTableCollection and
		// hands it to super.
		return (QuizTableCollection) super.getAbstractGoogleClient();
		}

	@Override
	public QuizTableRequest<T> set(String parameterName, Object value) {
		return (QuizTableRequest<T>) super.set(parameterName, value);
		}
	}
